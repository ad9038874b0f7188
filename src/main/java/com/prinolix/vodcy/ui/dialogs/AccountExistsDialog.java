/*
 * Dialog shown when the entered email already has an account. setEmail stores the email and puts
 * it in the message. The positive button opens email login with that email and the caller's
 * source, and the negative button only closes.
 */
package com.prinolix.vodcy.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.mvc.activity.EmailLoginActivity;

/**
 * The email already has an account (502 on sign-up): offers email login with that email.
 */
public class AccountExistsDialog extends AlertDialog {
    /**
     * Read when the button is tapped, so setEmail must run before then or null is passed on.
     */
    private String email;

    public AccountExistsDialog(Context context, String source) {
        super(context);
        setTitle(context.getString(R.string.dialog_account_exists_title));
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_log_in), (dialog, which) -> {
            Intent intent = new Intent(context, EmailLoginActivity.class);
            // CLEAR_TOP reuses an EmailLoginActivity already in the task and finishes those above
            // it; SINGLE_TOP hands it the intent instead of creating a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("source", source);
            intent.putExtra(EmailLoginActivity.EMAIL_ACCOUNT, email);
            context.startActivity(intent);
        });
        // The empty listener still gets the button shown; a tap just dismisses.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> { });
    }

    public void setEmail(String email) {
        this.email = email;
        // The formatted message carries the email, so calling setEmail again replaces both value
        // and text.
        setMessage(getContext().getString(R.string.dialog_account_exists_message, email));
    }
}
