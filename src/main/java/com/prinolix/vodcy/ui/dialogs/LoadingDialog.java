/*
 * Small dialog built in code with a progress spinner and a text view beside it. The text view
 * starts hidden and appears only when setMessage receives non-empty text.
 */
package com.prinolix.vodcy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinolix.vodcy.util.ResourceUtils;

/**
 * A spinner with an optional message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // The no-title feature must be requested before setContentView, or the platform rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp is turned into pixels once and used for the outer padding and the gap before the
        // text.
        int padding = ResourceUtils.dp2px(context, 16f);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        // Kept GONE so a dialog without a message shows only the spinner, centred in its padding.
        messageView.setVisibility(View.GONE);
        layout.addView(messageView);
        setContentView(layout);
    }

    /**
     * Shows the message next to the spinner; an empty one hides it.
     */
    public void setMessage(String message) {
        messageView.setText(message);
        // TextUtils.isEmpty treats null and "" alike, so both hide the text view.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
