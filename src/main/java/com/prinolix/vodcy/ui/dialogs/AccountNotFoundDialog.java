/*
 * Dialog shown when the entered email has no account. setEmail stores the email and puts it in the
 * message. The positive button opens sign-up with that email and the caller's source, and the
 * negative button only closes.
 */
package com.prinolix.vodcy.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.mvc.activity.SignUpActivity;

/**
 * The email has no account (502 on login): offers sign-up with that email.
 */
public class AccountNotFoundDialog extends AlertDialog {
    /**
     * Read at tap time; if setEmail was never called, a null email goes to sign-up.
     */
    private String email;

    public AccountNotFoundDialog(Context context, String source) {
        super(context);
        setTitle(context.getString(R.string.dialog_account_not_found_title));
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_sign_up), (dialog, which) -> {
            Intent intent = new Intent(context, SignUpActivity.class);
            // CLEAR_TOP reuses a SignUpActivity already in the task and drops what is above it;
            // SINGLE_TOP delivers the intent to that instance instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("source", source);
            intent.putExtra(SignUpActivity.EMAIL_ACCOUNT, email);
            context.startActivity(intent);
        });
        // An empty listener keeps the cancel button; tapping it only dismisses.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> { });
    }

    public void setEmail(String email) {
        this.email = email;
        // Message and stored email are updated together on each call.
        setMessage(getContext().getString(R.string.dialog_account_not_found_message, email));
    }
}
