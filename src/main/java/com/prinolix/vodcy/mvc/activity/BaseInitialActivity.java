package com.prinolix.vodcy.mvc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.prinolix.vodcy.analytics.ActivityStack;
import com.prinolix.vodcy.analytics.BroadcastHelper;
import com.prinolix.vodcy.ui.dialogs.LoadingDialog;

/**
 * Base of every screen. Subclasses set their own content view; setViewText runs once the content
 * exists.
 */
public abstract class BaseInitialActivity extends FragmentActivity {

    protected String TAG = getClass().getSimpleName();

    protected Context context;

    private LoadingDialog progressDialog;

    private BroadcastReceiver loginReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setViewText();
    }

    /**
     * Puts the screen's texts on its views.
     */
    protected abstract void setViewText();

    /**
     * Finishes this screen when a login or sign-up succeeds ("User_Login_Success").
     */
    protected void finishOnLoginSuccess() {
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        BroadcastHelper.register(new String[]{"User_Login_Success"}, loginReceiver);
    }

    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        dismissProgressDialog(progressDialog);
    }

    /**
     * Dismisses the dialog if it is still showing on a screen that is not finishing.
     */
    protected void dismissProgressDialog(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Screens that pushed themselves on ActivityStack leave it here.
        ActivityStack.removeActivity(this);
        if (loginReceiver != null) {
            BroadcastHelper.unregister(loginReceiver);
        }
    }
}
