package com.prinolix.vodcy.util;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

/**
 * Google sign-in with the account's email.
 */
public class GoogleLoginHelper {
    private final Activity activity;
    private final GoogleSignInClient client;

    private GoogleLoginHelper(Activity activity, GoogleSignInClient client) {
        this.activity = activity;
        this.client = client;
    }

    /**
     * Null when no sign-in client can be made.
     */
    public static GoogleLoginHelper create(Activity activity) {
        try {
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            return new GoogleLoginHelper(activity, GoogleSignIn.getClient(activity, options));
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(activity) != null;
    }

    public void signOut() {
        client.signOut();
    }

    /**
     * The result arrives in the Activity's onActivityResult with this request code.
     */
    public void signIn(int requestCode) {
        activity.startActivityForResult(client.getSignInIntent(), requestCode);
    }

    /**
     * The account from a sign-in result, or null when the sign-in failed or was cancelled.
     */
    public GoogleSignInAccount getSignInAccount(Intent data) {
        try {
            return GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
        } catch (ApiException e) {
            return null;
        }
    }
}
