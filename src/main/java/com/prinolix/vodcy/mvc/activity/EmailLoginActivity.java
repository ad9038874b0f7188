/*
 * Runs the email sign-in screen, with Facebook and Google sign-in as alternatives. Each path ends
 * in a server login call, and the uid in its response is used to fetch the user profile. That
 * profile is then stored in the session, after which a login broadcast is sent and a billing
 * status report is made. onCreate must set the layout before initView looks up views, and
 * initFacebookLogin creates the callback manager that onActivityResult forwards results to. The
 * email text is shared state: it is filled from an intent extra on create and on new intents, and
 * read again from the field on login and forgot-password clicks.
 */
package com.prinolix.vodcy.mvc.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.api.ApiCallback;
import com.prinolix.vodcy.api.ApiRequests;
import com.prinolix.vodcy.analytics.ActivityStack;
import com.prinolix.vodcy.analytics.BroadcastHelper;
import com.prinolix.vodcy.analytics.InputValidator;
import com.prinolix.vodcy.core.utils.JsonUtils;
import com.prinolix.vodcy.util.ToastUtils;
import com.prinolix.vodcy.data.bean.LoginResponse;
import com.prinolix.vodcy.mvc.model.UserInfo;
import com.prinolix.vodcy.mvc.model.UserInfoResponse;
import com.prinolix.vodcy.ui.dialogs.AccountNotFoundDialog;
import com.prinolix.vodcy.ui.dialogs.ForgotPasswordDialog;
import com.prinolix.vodcy.ui.dialogs.LoadingDialog;
import com.prinolix.vodcy.util.Analytics;
import com.prinolix.vodcy.util.BillingManager;
import com.prinolix.vodcy.util.FacebookLoginHelper;
import com.prinolix.vodcy.util.GoogleLoginHelper;
import com.prinolix.vodcy.util.LocalTextCache;
import com.prinolix.vodcy.util.ResourceUtils;

import org.json.JSONObject;

/**
 * Email login page
 */

public class EmailLoginActivity extends BaseInitialActivity implements View.OnClickListener {

    private TextView tv_from_buy;
    private LinearLayout ll_in;
    private LinearLayout ll_top_view;
    /**
     * Intent extra key for an email to prefill; it is read in both onCreate and onNewIntent.
     */
    public final static String EMAIL_ACCOUNT = "EMAIL_ACCOUNT";

    private FacebookLoginHelper mFacebookLogin;
    // Login entry source
    private String msource;
    private LinearLayout ll_login_fb;
    // Email login
    private ImageView iv_back;
    private EditText et_account;
    private TextView tv_account_inputErrorState;
    private CheckBox cb_eyeshow;
    private TextView tv_sign_up;
    private LinearLayout ll_login_google;
    private EditText et_password;
    private TextView tv_password_inputErrorState;
    private TextView tv_forgetPassword;
    private TextView tv_login;

    /**
     * Stays null until initFacebookLogin runs, which is why onActivityResult checks it before
     * forwarding.
     */
    private CallbackManager callbackManager;     // fb callback

    /**
     * Holds the intent-supplied email until setRecoverData copies it into the field; setLogin and
     * the forgot-password click overwrite it with the field's trimmed text.
     */
    private String emailAccountStr;

    /**
     * Must match both the code passed to signIn and the code tested in onActivityResult, or the
     * Google result is never handled.
     */
    private int requestCode_google = 101;
    private GoogleLoginHelper googleLoginUtils;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
        finishOnLoginSuccess();
        // The layout has to be set before initView, because every findViewById call there depends
        // on it.
        setContentView(R.layout.c23item_location);
        msource = getIntent().getStringExtra("source");
        // Read before initView so that setRecoverData, called from initView, can prefill the email
        // field.
        emailAccountStr = getIntent().getStringExtra(EMAIL_ACCOUNT);

        // Created before any click or activity result, so onActivityResult can call
        // getSignInAccount on it without a null check.
        googleLoginUtils = GoogleLoginHelper.create(this);

        initView();

        initFacebookLogin();

    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent without the extra sets this to null, and setRecoverData then leaves the
        // field's current text alone.
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);

        setRecoverData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from sign-up or a sign-in screen logs the page view
        // again.
        Analytics.logPageShow(msource, "2");
    }

    private void initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        mFacebookLogin = new FacebookLoginHelper(this, callbackManager);

        mFacebookLogin.setLoginListener(new FacebookLoginHelper.FacebookLoginListener() {
            @Override
            public void onError(FacebookException e) {
                // Closes the progress dialog opened by the Facebook click; each of the three
                // callbacks does this.
                dismissProgressDialog();
                Log.d(TAG, "facebookLoginError: " + e);
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onFail(JSONObject object, GraphResponse response) {
                dismissProgressDialog();
                Log.d(TAG, "facebookLoginFail: " + response);
                ToastUtils.show(response.toString());
            }

            @Override
            public void onSuccess(JSONObject object, GraphResponse response) {
                dismissProgressDialog();
                String userId = object.optString("id");
                String userName = object.optString("name");
                // Builds the profile picture address from the Facebook user id and passes it, with
                // the id and name, to the third-party server login.
                String imageUrl = "https://graph.facebook.com/" + userId + "/picture?type=large";

                toLogin(userId, userName, imageUrl);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // The Google sign-in result arrives here; a null account closes the dialog and shows
        // nothing further, and any exception from the login call is shown as a toast.
        if (requestCode == requestCode_google) {
            dismissProgressDialog();
            GoogleSignInAccount account = googleLoginUtils.getSignInAccount(data);
            if (account != null) {
                try {
                    toLogin(account);

                } catch (Exception e) {
                    ToastUtils.show(e.getMessage());
                }
            }

        }

    }

    /**
     * initialization ui
     */
    private void initView() {
        ll_login_fb = findViewById(R.id.deod);
        tv_from_buy = findViewById(R.id.dFlg);
        ll_in = findViewById(R.id.dAHE);
        ll_top_view = findViewById(R.id.dIpU);
        iv_back = findViewById(R.id.dDSf);
        et_account = findViewById(R.id.dFOQ);
        tv_account_inputErrorState = findViewById(R.id.dEml);
        cb_eyeshow = findViewById(R.id.deOO);
        tv_sign_up = findViewById(R.id.dIqd);
        ll_login_google = findViewById(R.id.djLU);

        et_password = findViewById(R.id.dglD);
        tv_password_inputErrorState = findViewById(R.id.dBud);
        tv_forgetPassword = findViewById(R.id.dIsU);
        tv_login = findViewById(R.id.dggF);
        iv_back.setOnClickListener(this);
        cb_eyeshow.setOnClickListener(this);
        tv_forgetPassword.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        ll_login_google.setOnClickListener(this);
        ll_login_fb.setOnClickListener(this);

        tv_sign_up.setOnClickListener(this);

        // Label and hint texts are looked up in LocalTextCache by numeric key instead of from
        // string resources.
        tv_sign_up.setText(LocalTextCache.getInstance().getString(324));
        // setFlags replaces the paint's whole flag set with the underline flag only; it does not
        // add to the existing flags.
        tv_sign_up.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        tv_login.setText(LocalTextCache.getInstance().getString(421));
        tv_forgetPassword.setText(LocalTextCache.getInstance().getString(438));

        TextView textView = findViewById(R.id.dGSA);
        textView.setText(LocalTextCache.getInstance().getString(421));

        et_account.setHint(LocalTextCache.getInstance().getString(596));
        et_password.setHint(LocalTextCache.getInstance().getString(676));

        // Attaches the text watchers and the keyboard layout listener once the views are bound.
        initUi();

        setRecoverData();

        // Only these two source values show the extra banner text; for any other source it keeps
        // its layout visibility.
        if (TextUtils.equals(msource, "8") || TextUtils.equals(msource, "9")) {
            tv_from_buy.setVisibility(View.VISIBLE);
            tv_from_buy.setText(LocalTextCache.getInstance().getString(875));
        }
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view id registered with this listener in initView.
        switch (v.getId()) {
            case R.id.dDSf:
                finish();
                break;
            case R.id.dIqd:
                Intent intent = new Intent(context, SignUpActivity.class);
                intent.putExtra("source", msource);
                context.startActivity(intent);
                Analytics.logLoginEvent(msource, 5, "2", "", "");
                break;
            case R.id.dIsU:
                Analytics.logLoginEvent(msource, 6, "2", "", "");

                // Uses whatever is in the field now, trimmed, rather than the intent value, so the
                // dialog gets the user's latest edit.
                emailAccountStr = et_account.getText().toString().trim();
                ForgotPasswordDialog dialog = new ForgotPasswordDialog(context);
                dialog.setEmail(emailAccountStr);
                dialog.show();
                break;
            case R.id.deOO:
                // Checked shows the password as plain text and unchecked masks it.
                et_password.setTransformationMethod(cb_eyeshow.isChecked() ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end after the transformation method is swapped.
                et_password.setSelection(et_password.length());

                break;
            case R.id.deod:

                // The Facebook listener callbacks close this dialog on error, failure or success.
                showProgressDialog();

                if (mFacebookLogin != null) {
                    mFacebookLogin.login();
                }

                Analytics.logLoginEvent(msource, 8, "2", "", "");
                break;
            case R.id.djLU:
                // Closed in onActivityResult once the Google request code comes back.
                showProgressDialog();

                // An existing Google session is signed out first; both branches then recreate the
                // helper and start sign-in with the same request code.
                if (googleLoginUtils.isSignedIn()) {
                    // google sign out
                    googleLoginUtils.signOut();

                    googleLoginUtils = GoogleLoginHelper.create(this);

                    if (googleLoginUtils != null) {
                        googleLoginUtils.signIn(requestCode_google);
                    }
                } else {
                    googleLoginUtils = GoogleLoginHelper.create(this);
                    if (googleLoginUtils != null) {
                        googleLoginUtils.signIn(requestCode_google);
                    }

                }
                Analytics.logLoginEvent(msource, 7, "2", "", "");
                break;
            case R.id.dggF:
                setLogin();
                break;
            case R.id.dgyK:
                et_password.setText("");
                break;

        }
    }

    /**
     * Setting to listening the information box
     */
    private void initUi() {
        // Both watchers only re-run checkFillStatus after each edit, so the login button's
        // background follows the fields as the user types.
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFillStatus();

            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFillStatus();
            }
        });
        ll_in.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // hide the top view while the soft keyboard covers the bottom of the screen
                Rect rect = new Rect();
                ll_in.getWindowVisibleDisplayFrame(rect);
                // Gap between the root view's height and the bottom of the visible frame, in
                // pixels; for a root height of 1920, a bottom of 1920 gives 0 and a bottom of 1100
                // gives 820.
                int heightDiff = ll_in.getRootView().getHeight() - rect.bottom;
                // At 200 px or less the keyboard counts as closed and the top view shows; a gap of
                // 820 hides it.
                if (heightDiff <= 200) {
                    ll_top_view.setVisibility(View.VISIBLE);
                } else {
                    ll_top_view.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Detect input box status
     */
    private void checkFillStatus() {
        String userPwd = et_password.getText().toString().trim();
        String email = et_account.getText().toString().trim();
        // Both values are trimmed, so a field holding only spaces counts as empty and keeps the
        // first background.
        if ((TextUtils.isEmpty(userPwd)) || (TextUtils.isEmpty(email))) {
            tv_login.setBackground(getResources().getDrawable(R.drawable.u21primary_increased));

        } else {
            tv_login.setBackground(getResources().getDrawable(R.drawable.w3name_conclude));
        }
    }

    /**
     * Empty the user input error message
     */
    private void correctUiState() {
        tv_account_inputErrorState.setText("");
        tv_password_inputErrorState.setText("");
    }

    /**
     * setCompoundDrawables uses the bounds as given, so setBounds must size the drawable first or
     * it draws at zero size; the fourth argument puts the mark below the field.
     */
    private void setEmailCursor() {
        Drawable rightEmailMark = getResources().getDrawable(R.drawable.b9tearless_politics);
        rightEmailMark.setBounds(0, 0,
                rightEmailMark.getMinimumWidth(), rightEmailMark.getMinimumHeight());
        et_account.setCompoundDrawables(null, null, null, rightEmailMark);
    }

    /**
     * Same layout as setEmailCursor but with the error drawable.
     */
    private void setEmailErrorCursor() {
        Drawable emailErrorMark = getResources().getDrawable(R.drawable.n11trace_increased);
        emailErrorMark.setBounds(0, 0,
                emailErrorMark.getMinimumWidth(), emailErrorMark.getMinimumHeight());
        et_account.setCompoundDrawables(null, null, null, emailErrorMark);
    }

    /**
     * Password counterpart of setEmailCursor, using the same drawable.
     */
    private void setPWDCursor() {
        Drawable rightPasswordMark = getResources().getDrawable(R.drawable.b9tearless_politics);
        rightPasswordMark.setBounds(0, 0,
                rightPasswordMark.getMinimumWidth(), rightPasswordMark.getMinimumHeight());
        et_password.setCompoundDrawables(null, null, null, rightPasswordMark);
    }

    /**
     * Password counterpart of setEmailErrorCursor.
     */
    private void setPWDErrorCursor() {
        Drawable pwdErrorMark = getResources().getDrawable(R.drawable.n11trace_increased);
        pwdErrorMark.setBounds(0, 0,
                pwdErrorMark.getMinimumWidth(), pwdErrorMark.getMinimumHeight());
        et_password.setCompoundDrawables(null, null, null, pwdErrorMark);
    }

    private void setLogin() {

        // Clears earlier error texts first, so only messages from this attempt remain.
        correctUiState();
        // Both fields are always checked before the early return, so both errors can show at once;
        // an empty email with password "abc" shows the email error, marks the password as fine,
        // and stops before any request.
        boolean EmailOrPwdStatus = true;

        emailAccountStr = et_account.getText().toString().trim();
        if (!TextUtils.isEmpty(emailAccountStr)) {
            // Check the email format; only a valid email lets the request continue
            if (!InputValidator.isValidEmail(emailAccountStr)) {
                setEmailErrorCursor();
                tv_account_inputErrorState.setText(LocalTextCache.getInstance().getString(536));
                EmailOrPwdStatus = false;
                Analytics.logLoginEvent(msource, 2, "2", "2", "Invalid email.");
            } else {
                tv_account_inputErrorState.setText("");
                setEmailCursor();
            }
        } else {
            setEmailErrorCursor();
            tv_account_inputErrorState.setText(LocalTextCache.getInstance().getString(521));
            EmailOrPwdStatus = false;
            Analytics.logLoginEvent(msource, 2, "2", "2", "Enter an email address.");
        }

        // Trimmed like the email, so leading and trailing spaces are never sent as part of the
        // password.
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            setPWDErrorCursor();
            tv_password_inputErrorState.setText(LocalTextCache.getInstance().getString(524));
            EmailOrPwdStatus = false;

            Analytics.logLoginEvent(msource, 2, "2", "2", "Enter a password.");
        } else {
            setPWDCursor();
        }
        if (!EmailOrPwdStatus) {
            return;
        }

        toLogin(emailAccountStr, password);
    }

    /**
     * email login
     */
    private void toLogin(final String username, final String password) {

        // Each request makes its own LoadingDialog and closes it in both callbacks instead of
        // using the shared progress dialog.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        ApiRequests.loginOrSignUp(2, username, password, 0, "", new ApiCallback() {
            @Override
            public void onSuccess(int requestCode, final String returnValue) {
                Analytics.logLoginEvent(msource, 2, "2", "1", "success");
                dismissProgressDialog(loadingDialog);

                correctUiState();
                // The parsed response is used without a null check; only a missing data object is
                // reported, with a toast.
                LoginResponse loginResponse = JsonUtils.fromJson(returnValue, LoginResponse.class);

                if (loginResponse.data != null) {

                    // Only the email path clears the login flag before the profile fetch; the two
                    // third-party paths skip this call.
                    UserSession.setLoginFlag(false);
                    // Passes "2" as the login type; it becomes the profile's logtype in
                    // getUserInfo.
                    getUserInfo(loginResponse, "2");

                } else {
                    ToastUtils.show("data is null");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissProgressDialog(loadingDialog);
                // 502 opens the account-not-found dialog with the entered email, 503 marks the
                // password field and shows a text under it, -2 shows a toast, and every other code
                // toasts the server's message.
                if (errorCode == 502) {
                    Analytics.logLoginEvent(msource, 2, "2", "2", "Email has not been registered!");

                    tv_account_inputErrorState.setText("");
                    AccountNotFoundDialog dialog = new AccountNotFoundDialog(context, msource);
                    dialog.setEmail(emailAccountStr);
                    dialog.show();

                } else if (errorCode == 503) {
                    setPWDErrorCursor();
                    Analytics.logLoginEvent(msource, 2, "2", "2", "email or password incorrect.");
                    tv_password_inputErrorState.setText(LocalTextCache.getInstance().getString(684));
                } else if (errorCode == -2) {
                    Analytics.logLoginEvent(msource, 2, "2", "2", "Network error");
                    ToastUtils.show(LocalTextCache.getInstance().getString(334));
                } else {
                    Analytics.logLoginEvent(msource, 2, "2", "2", errorMsg);
                    ToastUtils.show(errorMsg);
                }
            }
        });


    }

    private void getUserInfo(final LoginResponse response, final String loginType) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        // Callers only get here after checking that response.data is non-null, so reading uid
        // cannot fail on a missing data object.
        ApiRequests.getUserInfo(response.data.uid, new ApiCallback() {
            @Override
            public void onSuccess(int code, String returnValue) {
                dismissProgressDialog(loadingDialog);
                UserInfoResponse userInfoResponse = JsonUtils.fromJson(returnValue, UserInfoResponse.class);
                UserInfo userInfo = userInfoResponse.data;

                if (userInfo != null) {
                    // Records "2" for email logins and "1" for both third-party logins.
                    userInfo.logtype = loginType;
                    // The login response and profile are stored before the main activities finish
                    // and before the broadcast goes out.
                    UserSession.saveUser(response, userInfo);

                    ActivityStack.finishMainActivities();

                    BroadcastHelper.send("User_Login_Success");

                    BillingManager.getInstance().reportSubscriptionStatus();

                } else {
                    ToastUtils.show("data is null");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog(loadingDialog);
                if (code == -2) {
                    ToastUtils.show(LocalTextCache.getInstance().getString(334));
                }
            }
        });
    }

    private void setRecoverData() {
        // Null or empty input leaves the field untouched; otherwise the cursor moves to the end of
        // the prefilled email.
        if (!TextUtils.isEmpty(emailAccountStr)) {
            et_account.setText(emailAccountStr);
            et_account.setSelection(emailAccountStr.length());
        }
    }

    /**
     * google login
     */
    private void toLogin(GoogleSignInAccount account) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        // The Google email fills both account arguments, with type 1 and the Google id; the photo
        // URL is joined with "", so a null URL is sent as the text "null".
        ApiRequests.loginOrSignUpThirdParty(2, account.getEmail(), account.getEmail(), "", 1, account.getId(), "" + account.getPhotoUrl(), account.getDisplayName(), new ApiCallback() {
            @Override
            public void onSuccess(int requestCode, String returnValue) {

                dismissProgressDialog(loadingDialog);

                LoginResponse loginResponse = JsonUtils.fromJson(returnValue, LoginResponse.class);
                if (loginResponse.data != null) {

                    // A third-party login is recorded with logtype "1" once the profile is
                    // fetched.
                    getUserInfo(loginResponse, "1");
                } else {
                    ToastUtils.show("data is null");
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissProgressDialog(loadingDialog);
                if (errorCode == -2) {
                    ToastUtils.show(LocalTextCache.getInstance().getString(334));
                }
            }
        });
    }

    /**
     * facebook login
     */

    private void toLogin(final String userId, String userName, final String imageUrl) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        // Facebook login sends empty account fields and type 2, and identifies the user only by
        // id, picture address and name.
        ApiRequests.loginOrSignUpThirdParty(2, "", "", "", 2, userId, imageUrl, userName, new ApiCallback() {
            @Override
            public void onSuccess(int requestCode, String returnValue) {
                dismissProgressDialog(loadingDialog);
                LoginResponse loginResponse = JsonUtils.fromJson(returnValue, LoginResponse.class);
                if (loginResponse.data != null) {
                    getUserInfo(loginResponse, "1");
                } else {
                    ToastUtils.show("data is null");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissProgressDialog(loadingDialog);
                // As in the Google path, only -2 shows a toast; other failure codes close the
                // dialog silently.
                if (errorCode == -2) {
                    ToastUtils.show(LocalTextCache.getInstance().getString(334));
                }
            }
        });
    }


}
