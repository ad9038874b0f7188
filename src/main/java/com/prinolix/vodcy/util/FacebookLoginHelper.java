/*
 * Runs Facebook login and then fetches the user's profile. login registers a callback with the
 * CallbackManager and opens the SDK's login page; on success the callback sends a Graph "me"
 * request, and its answer reaches the FacebookLoginListener as onSuccess or onFail, while cancel
 * and SDK errors reach onError. The page must forward its activity results to the same
 * CallbackManager, and the listener must be set before login.
 */
package com.prinolix.vodcy.util;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Facebook login: the SDK's login page, then a Graph "me" request for id, name and email.
 */
public class FacebookLoginHelper {
    private final Activity activity;
    private final CallbackManager callbackManager;
    /**
     * Called from every outcome with no null check, so it must be set before login.
     */
    private FacebookLoginListener loginListener;

    public FacebookLoginHelper(Activity activity, CallbackManager callbackManager) {
        this.activity = activity;
        this.callbackManager = callbackManager;
    }

    public void setLoginListener(FacebookLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * The result arrives through the page's CallbackManager.onActivityResult.
     */
    public void login() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The request uses the access token of the login that just succeeded.
                GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), (object, response) -> {
                    // Success needs both no error and a JSON object; otherwise onFail receives the
                    // object, which may be null, with the response.
                    if (response.getError() == null && object != null) {
                        loginListener.onSuccess(object, response);
                    } else {
                        loginListener.onFail(object, response);
                    }
                });
                Bundle parameters = new Bundle();
                // The Graph request asks for exactly these three fields.
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                // The request runs in the background and the listener is called from its callback.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // A cancel is reported as an error carrying "Login cancelled", so onError receives
                // both cancels and failures.
                loginListener.onError(new FacebookException("Login cancelled"));
            }

            @Override
            public void onError(FacebookException error) {
                loginListener.onError(error);
            }
        });
        // The email permission is needed for Graph to return the email field.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public interface FacebookLoginListener {
        void onError(FacebookException e);

        void onFail(JSONObject object, GraphResponse response);

        void onSuccess(JSONObject object, GraphResponse response);
    }
}
