/*
 * The page reads the email and password handed over in the Intent and shows the email. On confirm
 * it sends both with the typed code as a type-2 sign-up. A good answer's uid feeds a user-info
 * request; that user is saved as the session, the main screens close, the login broadcast goes out
 * and the subscription state is reported. Every failure ends in a toast and leaves the page open
 * for another try.
 */
package com.prinolix.vodcy.mvc.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.analytics.ActivityStack;
import com.prinolix.vodcy.analytics.BroadcastHelper;
import com.prinolix.vodcy.api.ApiCallback;
import com.prinolix.vodcy.api.ApiRequests;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.core.utils.JsonUtils;
import com.prinolix.vodcy.data.bean.LoginResponse;
import com.prinolix.vodcy.mvc.model.UserInfo;
import com.prinolix.vodcy.mvc.model.UserInfoResponse;
import com.prinolix.vodcy.util.BillingManager;
import com.prinolix.vodcy.util.ToastUtils;

/**
 * Sign-up verification page: takes the code mailed to the new account's email and signs up with
 * it, then logs the user in.
 */
public class SearchActivity extends BaseInitialActivity {

    private String email;
    private String password;
    private EditText et_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed so that ActivityStack.finishMainActivities closes it after the login; the base
        // class's onDestroy removes it again.
        ActivityStack.push(this);
        setContentView(R.layout.screen_verify);
        // The starting page must put the extras under exactly these keys; a missing one arrives as
        // null and is sent on as null.
        email = getIntent().getStringExtra("EMAIL_ACCOUNT");
        password = getIntent().getStringExtra("EMAIL_PASSWARD");
        ((TextView) findViewById(R.id.verify_email)).setText(email);
        et_code = findViewById(R.id.verify_code);
        findViewById(R.id.verify_confirm).setOnClickListener(v -> signUp());
    }

    /**
     * Email sign-up: type 2 and no third party, as the email login sends, plus the mailed code.
     */
    private void signUp() {
        // trim drops spaces around a pasted code; an empty code is still sent, and the server's
        // answer decides.
        String mailCode = et_code.getText().toString().trim();
        ApiRequests.loginOrSignUp(2, email, password, 0, mailCode, new ApiCallback() {
            @Override
            public void onSuccess(int code, String body) {
                LoginResponse loginResponse = JsonUtils.fromJson(body, LoginResponse.class);
                // A status-200 answer whose body does not parse, or has no data, counts as a
                // failure here, since HttpClient only checks the status.
                if (loginResponse != null && loginResponse.data != null) {
                    getUserInfo(loginResponse);
                } else {
                    ToastUtils.show("data is null");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Loads and saves the new user as the email login does.
     */
    private void getUserInfo(LoginResponse response) {
        ApiRequests.getUserInfo(response.data.uid, new ApiCallback() {
            @Override
            public void onSuccess(int code, String body) {
                // fromJson returns null for malformed text, so both a bad body and a missing data
                // field fall through to the toast.
                UserInfoResponse userInfoResponse = JsonUtils.fromJson(body, UserInfoResponse.class);
                UserInfo userInfo = userInfoResponse == null ? null : userInfoResponse.data;
                if (userInfo != null) {
                    // Marks the session as an email login, the same type 2 the sign-up sent.
                    userInfo.logtype = "2";
                    // Saved before the broadcast, so pages reacting to "User_Login_Success"
                    // already find the new user in UserSession.
                    UserSession.saveUser(response, userInfo);
                    // Also finishes this page, which is on ActivityStack.
                    ActivityStack.finishMainActivities();
                    BroadcastHelper.send("User_Login_Success");
                    BillingManager.getInstance().reportSubscriptionStatus();
                } else {
                    ToastUtils.show("data is null");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * The texts are set in onCreate, so nothing is left to do here.
     */
    @Override
    protected void setViewText() {

    }
}
