/*
 * Dialog with one email field that requests a password reset. The send button posts the trimmed
 * text to the reset endpoint, and a toast reports either the sent notice or the server's message.
 * setEmail can prefill the field before the dialog is shown.
 */
package com.prinolix.vodcy.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.api.ApiCallback;
import com.prinolix.vodcy.api.ApiRequests;
import com.prinolix.vodcy.util.ToastUtils;

/**
 * Takes an email and asks the server to mail a password reset; the answer is shown as a toast.
 */
public class ForgotPasswordDialog extends AlertDialog {
    private final EditText emailView;

    public ForgotPasswordDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.dialog_forgot_password_title));
        emailView = new EditText(context);
        // Email input type gives the keyboard an email layout; the field does not validate the
        // text.
        emailView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailView.setHint(R.string.dialog_email_hint);
        setView(emailView);
        // The dialog dismisses on the tap, so the toast arrives later from the callback, using the
        // context captured here.
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_send), (dialog, which) ->
                ApiRequests.resetPassword(emailView.getText().toString().trim(), new ApiCallback() {
                    @Override
                    public void onSuccess(int code, String body) {
                        ToastUtils.show(context.getString(R.string.dialog_reset_password_sent));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The failure message is shown as given, which may be the server's text.
                        ToastUtils.show(msg);
                    }
                }));
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> { });
    }

    /**
     * Prefills the field, for example with the email typed on the login page.
     */
    public void setEmail(String email) {
        emailView.setText(email);
    }
}
