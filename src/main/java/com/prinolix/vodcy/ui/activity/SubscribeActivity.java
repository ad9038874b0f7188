/*
 * Collects feedback text and mails it to the server before a subscription is cancelled.
 * startActivity opens it for a result under FEEDBACK_CODE and passes a source, which becomes the
 * feedback type. Tapping send submits the text with the session user's plan id and email. Success
 * sets RESULT_OK and closes, and failure shows a toast and keeps the page open.
 */
package com.prinolix.vodcy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.api.ApiCallback;
import com.prinolix.vodcy.api.ApiRequests;
import com.prinolix.vodcy.base.BaseActivity;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.mvc.model.UserInfo;
import com.prinolix.vodcy.util.ToastUtils;

/**
 * Feedback before a subscription is cancelled. Once the feedback is sent it answers RESULT_OK,
 * and the caller goes on to the cancel dialog.
 */
public class SubscribeActivity extends BaseActivity {

    /**
     * Request code the caller matches in onActivityResult to know the feedback step finished.
     */
    public static final int FEEDBACK_CODE = 0X85;

    private int mSource;
    private EditText et_feedback;

    public static void startActivity(Activity activity, int source) {
        Intent intent = new Intent(activity, SubscribeActivity.class);
        intent.putExtra("mSource", source);
        activity.startActivityForResult(intent, FEEDBACK_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra the source is 1; for example startActivity(activity, 3) makes mSource 3,
        // and 3 is then sent as the feedback type.
        mSource = getIntent().getIntExtra("mSource", 1);
        et_feedback = findViewById(R.id.feedback_text);
        // Each tap sends a new request; nothing stops repeated sends while one is running.
        findViewById(R.id.feedback_send).setOnClickListener(v -> send());
    }

    /**
     * Sends the text with the user's mail and current plan; the page's source is the feedback type.
     */
    private void send() {
        // pid and email are read from the session user at send time, so the user must be present
        // when send is tapped.
        UserInfo user = UserSession.getUser();
        ApiRequests.submitFeedbackMail(mSource, user.pid, user.email, et_feedback.getText().toString(), new ApiCallback() {
            @Override
            public void onSuccess(int code, String body) {
                // The result is set before finish so the caller receives RESULT_OK and can go on
                // to the cancel dialog.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // The page stays open with the text intact, so the user can send again.
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_feedback;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }
}
