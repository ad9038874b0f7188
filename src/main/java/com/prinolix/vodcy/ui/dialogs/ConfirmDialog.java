package com.prinolix.vodcy.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A title, a message and two buttons. The first button (cancelText) calls onCancel, the second
 * (confirmText) onConfirm: SubscriptionFragment sends upgrade and resume from onCancel under the
 * offer's own text, and cancels the subscription from onConfirm. Back or a tap outside closes it
 * without a call. The message can be set after show().
 */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context, String title, String cancelText, String confirmText, Listener listener) {
        super(context);
        setTitle(title);
        // A message set before show keeps the message view, so setMessage works after show.
        setMessage("");
        setButton(BUTTON_POSITIVE, cancelText, (dialog, which) -> listener.onCancel());
        setButton(BUTTON_NEGATIVE, confirmText, (dialog, which) -> listener.onConfirm());
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
