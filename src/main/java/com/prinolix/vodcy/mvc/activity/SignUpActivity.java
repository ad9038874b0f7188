/*
 * Runs a sign-up screen where the user types an email and password, both checked locally, then
 * asks the server to email a code and, on success, opens the next screen with the email, password
 * and source. Google or Facebook sign-in results instead go to a third-party login request, and
 * the returned uid is used to fetch user info. That user is saved to the session,
 * ActivityStack.finishAll is called and a login-success broadcast is sent. The msource value read
 * from the launching intent goes with every analytics event and forwarded intent. initView must
 * bind all view fields before the text, validation and span helpers run, since each of them uses
 * those fields.
 */
package com.prinolix.vodcy.mvc.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.App;
import com.prinolix.vodcy.analytics.ActivityStack;
import com.prinolix.vodcy.analytics.BroadcastHelper;
import com.prinolix.vodcy.analytics.InputValidator;
import com.prinolix.vodcy.api.ApiCallback;
import com.prinolix.vodcy.api.ApiRequests;
import com.prinolix.vodcy.api.SendCodeCallback;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.core.utils.JsonUtils;
import com.prinolix.vodcy.util.ToastUtils;
import com.prinolix.vodcy.data.bean.SendCodeResponse;
import com.prinolix.vodcy.data.bean.LoginResponse;
import com.prinolix.vodcy.mvc.model.UserInfoResponse;
import com.prinolix.vodcy.mvc.model.UserInfo;
import com.prinolix.vodcy.ui.dialogs.AccountExistsDialog;
import com.prinolix.vodcy.ui.dialogs.LoadingDialog;
import com.prinolix.vodcy.util.BillingManager;
import com.prinolix.vodcy.util.GoogleLoginHelper;
import com.prinolix.vodcy.util.LocalTextCache;
import com.prinolix.vodcy.util.ResourceUtils;
import com.prinolix.vodcy.util.FacebookLoginHelper;
import com.prinolix.vodcy.util.Analytics;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one onClick method handles every view registered with this,
 * switching on the view id.
 */
public class SignUpActivity extends BaseInitialActivity implements View.OnClickListener {
    /**
     * Intent extra key used both to read a prefill email (onCreate, onNewIntent) and to pass the
     * email on to the next screen.
     */
    public static final String EMAIL_ACCOUNT = "EMAIL_ACCOUNT";


    /**
     * Holds the prefill email from the intent until setRecoverData uses it, then setSendCode
     * overwrites it with the trimmed input; the 502 error branch in toSendCode reads this field,
     * not the callback's email parameter.
     */
    private String emailAccountStr;
    /**
     * The "source" intent extra, possibly null; values "8" or "9" show tv_from_buy, and the value
     * is passed to analytics and to every activity this screen starts.
     */
    private String msource;
    private GoogleLoginHelper googleLoginUtils;
    private LinearLayout ll_login_google;
    /**
     * Passed to signIn and matched in onActivityResult to pick the Google result out of all
     * results, which are also handed to the Facebook callback manager.
     */
    private int requestCode_google = 1001;
    private FacebookLoginHelper mFacebookLogin;
    /**
     * Created in initFacebookLogin; onActivityResult forwards every result to it, so it must exist
     * before a Facebook login returns.
     */
    private CallbackManager callbackManager;
    private LinearLayout ll_login_fb;
    private TextView tv_next;
    private TextView tv_account_tip;
    private TextView tv_introduce_policy;
    private LinearLayout ll_in;
    private LinearLayout ll_top_viw;
    private EditText et_account;
    private EditText et_create_password;
    private TextView tv_createPassword_inputErrorState;
    private TextView tv_account_inputErrorState;
    private ScrollView scroll_view;
    private TextView tv_from_buy;
    private ImageView iv_back;
    private CheckBox cb_create_eyeShow;
    /**
     * Six-second cooldown with one-second ticks, started only after a successful send. While it
     * runs the Next button is disabled, recoloured and labelled with the whole seconds left, e.g.
     * millisUntilFinished 3400 gives 3400/1000 = 3, shown as "(3)".
     */
    CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The label is read from the text cache on each tick and the countdown suffix is
            // appended to it.
            String nextStr = LocalTextCache.getInstance().getString(856);
            tv_next.setEnabled(false);
            tv_next.setTextColor(getResources().getColor(R.color.aFv));
            tv_next.setText(nextStr+"("+millisUntilFinished/1000+")");
        }

        @Override
        public void onFinish() {
            // Restores the enabled state and colour, and setNextTv drops the countdown suffix.
            tv_next.setEnabled(true);
            tv_next.setTextColor(getResources().getColor(R.color.aaV));
            setNextTv();
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity on the stack, which lets getUserInfo close it through
        // ActivityStack.finishAll after a social login.
        ActivityStack.push(this);
        finishOnLoginSuccess();
        setContentView(R.layout.g22inline_fancy);
        // Both extras are read before initView because setRecoverData and the source check inside
        // it use these fields.
        msource = getIntent().getStringExtra("source");
        emailAccountStr = getIntent().getStringExtra(EMAIL_ACCOUNT);
        // Creates the Google helper up front; onActivityResult uses this field, and the Google
        // click handler replaces it with a fresh helper.
        googleLoginUtils = GoogleLoginHelper.create(this);
        initView();

    }

    /**
     * Binds every view, then wires listeners and localized text; only back, eye toggle, Next,
     * Facebook and Google get this as their click listener.
     */
    private void initView() {
        tv_from_buy = findViewById(R.id.dFlg);
        ll_login_fb = findViewById(R.id.deod);
        tv_introduce_policy = findViewById(R.id.dAYG);
        ll_login_google = findViewById(R.id.djLU);
        scroll_view = findViewById(R.id.dFng);
        ll_in = findViewById(R.id.dAHE);
        ll_top_viw = findViewById(R.id.dbmY);
        iv_back = findViewById(R.id.dDSf);
        et_account = findViewById(R.id.dFOQ);
        tv_account_inputErrorState = findViewById(R.id.dEml);
        cb_create_eyeShow = findViewById(R.id.dfhK);
        et_create_password = findViewById(R.id.dhWl);
        tv_createPassword_inputErrorState = findViewById(R.id.diaD);
        tv_next = findViewById(R.id.devo);
        tv_account_tip = findViewById(R.id.dgJt);

        iv_back.setOnClickListener(this);
        cb_create_eyeShow.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        ll_login_fb.setOnClickListener(this);
        // Preloads the password line with the same cached text that correctUiState restores and
        // that the invalid-password case shows, so it reads as a hint until validation changes it.
        tv_createPassword_inputErrorState.setText(LocalTextCache.getInstance().getString(523));
        setNextTv();
        ((TextView)findViewById(R.id.dGSA)).setText(LocalTextCache.getInstance().getString(337));
        ll_login_google.setOnClickListener(this);
        et_account.setHint(LocalTextCache.getInstance().getString(596));
        et_create_password.setHint(LocalTextCache.getInstance().getString(676));
        // initUi runs before setRecoverData, so the text watchers already exist when the prefilled
        // email is set and checkFillStatus runs for it.
        initUi();
        setRecoverData();
        setShowAccountTipUI();
        setShowPolicyServiceUI();
        initFacebookLogin();
        // TextUtils.equals accepts null, so a missing source simply leaves the purchase notice
        // hidden.
        if (TextUtils.equals(msource, "8")||TextUtils.equals(msource, "9")){
         tv_from_buy.   setVisibility(View.VISIBLE);

            tv_from_buy.setText(LocalTextCache.getInstance().getString(875));
        }
    }
    private void initUi() {
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit to either field re-runs checkFillStatus so the Next background tracks
                // whether both fields have text.
                checkFillStatus();

            }
        });
        et_create_password.addTextChangedListener(new TextWatcher() {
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
        // Runs on every layout pass. The height hidden below the visible window frame is root
        // height minus rect.bottom, e.g. 2000 - 1200 = 800 > 200 hides the top view, while 2000 -
        // 1870 = 130 keeps it visible, giving the form room when something like the soft keyboard
        // covers the bottom.
        ll_in.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                ll_in.getWindowVisibleDisplayFrame(rect);
                int rootInvisibleHeight = ll_in.getRootView().getHeight() - rect.bottom;
                Log.d(TAG, "lin.getRootView().getHeight()=" + ll_in.getRootView().getHeight() + ","
                        + "rect.bottom=" + rect.bottom +",rootInvisibleHeight="+rootInvisibleHeight);
                if (rootInvisibleHeight <= 200) {
                    ll_top_viw.setVisibility(View.VISIBLE);
                } else {
                    ll_top_viw.setVisibility(View.GONE);
                }

            }
        });
    }
    /**
     * Only changes the Next background and never enables or disables it; the trimmed checks match
     * setSendCode, so whitespace-only input counts as empty.
     */
    private void checkFillStatus() {
        String password = et_create_password.getText().toString().trim();
        String email = et_account.getText().toString().trim();
        if (!TextUtils.isEmpty(password)&&!TextUtils.isEmpty(email)) {
            tv_next.setBackground(getResources().getDrawable(R.drawable.w3name_conclude));
        }else{
            tv_next.setBackground(getResources().getDrawable(R.drawable.u21primary_increased));
        }
    }
    /**
     * 初始化fackbook登录相应配置
     */
    private void initFacebookLogin() {
        // 初始化 Fackbook 回调管理器
        callbackManager = CallbackManager.Factory.create();
        // 初始化 FacebookLoginHelper 工具类
        mFacebookLogin = new FacebookLoginHelper(SignUpActivity.this, callbackManager);
        // 设置 Fackbook 登录回调接口
        mFacebookLogin.setLoginListener(new FacebookLoginHelper.FacebookLoginListener() {
            @Override
            public void onSuccess(JSONObject object, GraphResponse response) {
                // Closes the progress dialog shown by the Facebook click before a new loading
                // dialog opens in toLogin.
                dismissProgressDialog();
                // 这里是返回的个人信息，如果你需要可以单独进行取值
                String id = object.optString("id");
                String name = object.optString("name");
                // 这个 netUrl 是获取头像的地址

                String netUrl = "https://graph.facebook.com/" + id + "/picture?type=large";

                 // The three-String overload sends the Facebook id, name and picture address to
                 // the third-party login endpoint.
                 toLogin(id,name,netUrl);
            }

            @Override
            public void onFail(JSONObject object, GraphResponse response) {
                dismissProgressDialog();
                Log.d(TAG, "facebookLoginFail: "+response);
                // The raw GraphResponse text is shown to the user as the toast message.
                ToastUtils.show(response.toString());
            }

            @Override
            public void onError(FacebookException error) {
                dismissProgressDialog();
                Log.d(TAG, "facebookLoginError: "+error);
                ToastUtils.show(error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each case matches a view registered in initView or elsewhere.
        switch (v.getId()) {
            case R.id.dDSf://left_back
                finish();
                break;
            case R.id.dARu:
                et_account.setText("");
                break;

            case R.id.dgyK:
                et_create_password.setText("");
                break;
            case R.id.djLU://google login
                // The dialog opened here is closed in onActivityResult when the Google result with
                // requestCode_google arrives.
                showProgressDialog();
                // A signed-in Google account is signed out first. Both branches then build a new
                // helper and start sign-in with requestCode_google, skipping the start if create
                // returned null.
                if (googleLoginUtils.isSignedIn()) {
                    googleLoginUtils.signOut();
                    googleLoginUtils = GoogleLoginHelper.create(this);
                    if (googleLoginUtils!=null) {
                        googleLoginUtils.signIn(requestCode_google);
                    }
                } else {
                    googleLoginUtils = GoogleLoginHelper.create(this);
                    if (googleLoginUtils!=null) {
                        googleLoginUtils.signIn(requestCode_google);
                    }
                }
                Analytics.logLoginEvent(msource, 7,"1","","");
                break;
            case R.id.deod://FB login
                // Closed by whichever Facebook listener callback fires: success, fail or error.
                showProgressDialog();
                if (mFacebookLogin != null)
                    mFacebookLogin.login();
                Analytics.logLoginEvent(msource, 8,"1","","");
                break;
            case R.id.devo://next
                // Validation and the send request both happen in setSendCode; the button does
                // nothing extra here.
                setSendCode();
                break;
            case R.id.dfhK://hide_show password
                // The checkbox has already toggled when onClick runs, so checked means plain text
                // and unchecked means masked; moving the selection keeps the cursor at the end
                // after the swap.
                et_create_password.setTransformationMethod(cb_create_eyeShow.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                et_create_password.setSelection(et_create_password.length());
                break;
        }

    }
    /**
     * Checks email and password separately with no early exit, so one tap can show both error
     * messages and log both analytics events. For example, an empty email and a bad password set
     * both error texts and return before any request.
     */
    private void setSendCode() {
        boolean canSend = true;
        // Stores the trimmed email in the field so the account-exists dialog in toSendCode can use
        // it later.
        emailAccountStr=et_account.getText().toString().trim();
        String emailPw = et_create_password.getText().toString().trim();
        if (TextUtils.isEmpty(emailAccountStr)) {
            setEmailErrorCursor();
            canSend = false;
            tv_account_inputErrorState.setText(LocalTextCache.getInstance().getString(521));
            Analytics.logLoginEvent(msource, 2,"1","2","Enter an email address.");
        } else {
            if (InputValidator.isValidEmail(emailAccountStr)) {
                tv_account_inputErrorState.setText("");
                setEmailCursor();
            } else {
                setEmailErrorCursor();
                canSend = false;
                tv_account_inputErrorState.setText(LocalTextCache.getInstance().getString(536));
                Analytics.logLoginEvent(msource, 2,"1","2","Invalid email.");
            }
        }
        if (TextUtils.isEmpty(emailPw)) {
            setPWDErrorCursor();
            tv_createPassword_inputErrorState.setText(LocalTextCache.getInstance().getString(524));
            // Error colour for the password line; correctUiState switches it back to the normal
            // colour after a successful send.
            tv_createPassword_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.abr));
            canSend = false;
            Analytics.logLoginEvent(msource, 2,"1","2","Enter a password.");
        } else {
            if (InputValidator.isValidPassword(emailPw)) {
                tv_createPassword_inputErrorState.setText("");
                setPWDCursor();
            } else {
                setPWDErrorCursor();
                tv_createPassword_inputErrorState.setText(LocalTextCache.getInstance().getString(523));
                tv_createPassword_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.abr));
                canSend = false;
                Analytics.logLoginEvent(msource, 2,"1","2","Use 8-16 characters with a mix of letters or symbols.");
            }
        }
        // Any failed check stops here, so a request goes out only when both fields pass.
        if (!canSend) {
            return;
        }
        toSendCode(emailAccountStr,emailPw);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view on every resume, including returns from screens this activity opened.
        Analytics.logPageShow(msource, "1");
    }

    private void setEmailCursor() {
        Drawable rightMark = getResources().getDrawable(R.drawable.b9tearless_politics);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first or nothing would be drawn; the drawable goes in the bottom slot, the fourth
        // argument.
        rightMark.setBounds(0, 0, rightMark.getMinimumWidth(), rightMark.getMinimumHeight());
        et_account.setCompoundDrawables(null, null, null, rightMark);
    }

    private void setEmailErrorCursor() {
        // Same bounds handling as setEmailCursor, but with the error drawable in the bottom slot
        // of the email field.
        Drawable errorDrawable = getResources().getDrawable(R.drawable.n11trace_increased);
        errorDrawable.setBounds(0, 0, errorDrawable.getMinimumWidth(), errorDrawable.getMinimumHeight());
        et_account.setCompoundDrawables(null, null, null, errorDrawable);
    }

    private void setNextTv() {

        // Plain Next label, used at start and again when the cooldown finishes.
        tv_next.setText(LocalTextCache.getInstance().getString(856));
    }

    private void setPWDCursor() {
        Drawable rightMark = getResources().getDrawable(R.drawable.b9tearless_politics);
        rightMark.setBounds(0, 0, rightMark.getMinimumWidth(), rightMark.getMinimumHeight());
        // Marks the password field as valid using the same bottom-slot drawable as the email
        // field.
        et_create_password.setCompoundDrawables(null, null, null, rightMark);
    }

    private void setPWDErrorCursor() {
        Drawable errorDrawable = getResources().getDrawable(R.drawable.n11trace_increased);
        // Marks the password field as invalid, mirroring setEmailErrorCursor.
        errorDrawable.setBounds(0, 0, errorDrawable.getMinimumWidth(), errorDrawable.getMinimumHeight());
        et_create_password.setCompoundDrawables(null, null, null, errorDrawable);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the cooldown so its ticks stop touching views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Only the email is sent to the server; the password stays local and is handed on through the
     * intent in goSignUpVerifyPage. Each callback closes the loading dialog created here.
     */
    private void toSendCode( String email,String pw) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        ApiRequests.sendLoginMail(email, new SendCodeCallback() {
            @Override
            public void onFailure(int request_code, String result) {
                dismissProgressDialog(loadingDialog);
                ToastUtils.show(LocalTextCache.getInstance().getString(334));
            }

            @Override
            public void onSuccess(int request_code, String result) {
                Analytics.logLoginEvent(msource, 2,"1","1","Success");
                dismissProgressDialog(loadingDialog);
                // Runs before the status check, so the error texts are reset even when the body
                // does not report status 200.
                correctUiState();
                SendCodeResponse responseModel = JsonUtils.fromJson(result, SendCodeResponse.class);
                // Needs a parsed body with status 200. The cooldown starts before the next screen
                // opens, so returning within six seconds shows Next still disabled.
                if (responseModel != null&&responseModel.status==200) {
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                    goSignUpVerifyPage(email,pw);
                } else {
                    ToastUtils.show("data is null");
                }
            }

            @Override
            public void onError(int errorCode, String errorContext, String dialog_data) {
                dismissProgressDialog(loadingDialog);
                // Error code 502 opens the account-exists dialog with the entered email; any other
                // code shows errorContext as a toast.
                switch (errorCode) {
                    case 502: {
                        Analytics.logLoginEvent(msource, 2,"1","2","this email has been registered");
                        AccountExistsDialog accountExistsDialog = new AccountExistsDialog(context,msource);
                        accountExistsDialog.setEmail(emailAccountStr);
                        accountExistsDialog.show();
                        break;
                    }
                    default:
                        ToastUtils.show(errorContext);


                }

            }
        });

    }

    /**
     * Clears the email error and puts the password line back to its hint text and normal colour.
     */
    private void correctUiState() {
        tv_account_inputErrorState.setText("");
        tv_createPassword_inputErrorState.setText(LocalTextCache.getInstance().getString(523));
        tv_createPassword_inputErrorState.setTextColor(App.getInstance().getResources().getColor(R.color.aaN));
    }

    /**
     * Starts SearchActivity with the source, the email under EMAIL_ACCOUNT and the password under
     * "EMAIL_PASSWARD"; the receiving screen must read these exact keys.
     */
    private void goSignUpVerifyPage(String emailAccountStr,String email_password) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("source",msource);
        intent.putExtra(EMAIL_ACCOUNT, emailAccountStr);
        intent.putExtra("EMAIL_PASSWARD", email_password);
        context.startActivity(intent);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing instance gets a new intent, the email is re-read from it; without the
        // extra the field becomes null and setRecoverData leaves the current text. msource is not
        // re-read.
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);
        setRecoverData();
    }

    private void setRecoverData() {
        if (!TextUtils.isEmpty(emailAccountStr)) {
            // The cursor goes to the end of the prefilled address; setText also triggers the
            // watchers and checkFillStatus.
            et_account.setText(emailAccountStr);
            et_account.setSelection(emailAccountStr.length());
        }

    }

    /**
     * email login link
     */
    private void setShowAccountTipUI() {
        String tip = LocalTextCache.getInstance().getString(627);
        String continueWithEmail = LocalTextCache.getInstance().getString(361);
        // Sets the plain tip plus a space, then appends the clickable span so both share one
        // TextView.
        tv_account_tip.setText(tip + " ");
        SpannableString spBuilder = new SpannableString(continueWithEmail);
        spBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Sets the colour after super.updateDrawState so this colour replaces the default
                // link colour.
                ds.setColor(App.getInstance().getResources().getColor(R.color.aen));
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Logs the tap, then opens EmailLoginActivity and passes msource on.
                Analytics.logLoginEvent(msource, 5,"1","","");
                Intent intent = new Intent(context, EmailLoginActivity.class);
                intent.putExtra("source",msource);
                context.startActivity(intent);
            }
        },0, continueWithEmail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



        tv_account_tip.append(spBuilder);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        tv_account_tip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * user agreement and service links
     */
    private void setShowPolicyServiceUI() {
        String by = LocalTextCache.getInstance().getString(694);
        String agreement = LocalTextCache.getInstance().getString(693);
        String and = LocalTextCache.getInstance().getString(692);
        String serviceAgreement = LocalTextCache.getInstance().getString(691);
        String otherLanguageStr = LocalTextCache.getInstance().getString(690);
        // Builds a sentence from five cached strings: a lead-in, a clickable agreement link, a
        // joining word, a clickable service link and an optional extra phrase.
        tv_introduce_policy.setText(by + " ");
        SpannableString spBuilder = new SpannableString(agreement);
        spBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.aen));
            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The web screen gets the agreement address from a string resource under the
                // BUNDLE_URL key.
                intent.putExtra("BUNDLE_URL", ResourceUtils.getString(R.string.Agreement));
                context.startActivity(intent);
            }
        }, 0, spBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce_policy.append(spBuilder);

        tv_introduce_policy.append(" " + and + " ");
        SpannableString spBuilder1 = new SpannableString(serviceAgreement);
        spBuilder1.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.aen));
            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);

                // Same as the agreement link but with the service string resource.
                intent.putExtra("BUNDLE_URL", ResourceUtils.getString(R.string.Service));
                context.startActivity(intent);
            }
        }, 0, spBuilder1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce_policy.append(spBuilder1);
        String koStr = LocalTextCache.getInstance().getString(633);

        // The extra phrase is appended only when cached string 633 equals "values-ko-rKR",
        // ignoring case.
        if ("values-ko-rKR".equalsIgnoreCase(koStr))

        {
            tv_introduce_policy.append(" " + otherLanguageStr);
        }

        // Needed so the two appended spans react to taps.
        tv_introduce_policy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first; the Google branch below runs
        // only for requestCode_google.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == requestCode_google) {
            // The progress dialog from the Google click closes even when no account comes back,
            // for example when the user cancels.
            dismissProgressDialog();
            // A null account ends the flow here with no message.
            GoogleSignInAccount accountinfo = googleLoginUtils.getSignInAccount(data);
            if (accountinfo != null) {
                try {
                    toLogin(accountinfo);



                } catch (Exception e) {
                    // Only exceptions thrown while toLogin sets up the request are caught; the
                    // network callbacks run later, outside this try.
                    ToastUtils.show(e.getMessage());

                }
            }
        }

    }

    private void toLogin(GoogleSignInAccount accountinfo) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        // Sends the Google email in both email positions, 1 where the Facebook call sends 2, then
        // the account id, the photo Uri turned into a String by concatenation, and the display
        // name.
        ApiRequests.loginOrSignUpThirdParty(2, accountinfo.getEmail(),  accountinfo.getEmail(), "", 1, accountinfo.getId(), "" + accountinfo.getPhotoUrl(), accountinfo.getDisplayName(), new ApiCallback() {
            @Override
            public void onFailure(int errorCode, String errorContext) {
                dismissProgressDialog(loadingDialog);
                // Only -2 shows a toast; other failure codes just close the dialog silently.
                switch (errorCode) {
                    case -2:
                        ToastUtils.show(LocalTextCache.getInstance().getString(334));
                        break;
                }

            }


            @Override
            public void onSuccess(int request_code, String result) {
                dismissProgressDialog(loadingDialog);

                LoginResponse responseModel = JsonUtils.fromJson(result, LoginResponse.class);
                // A non-null data block leads on to getUserInfo, which needs data.uid.
                if (responseModel.data!=null) {
                    getUserInfo(responseModel);


                } else {
                    ToastUtils.show("data is null");
                }

            }
        });
    }

    private void toLogin(String fbLoginId, String fbName, String fbPicUrl) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        // Sends empty strings for the three leading text fields and 2 where the Google call sends
        // 1, then the Facebook id, picture address and name.
        ApiRequests.loginOrSignUpThirdParty(2, "", "", "", 2, fbLoginId,  fbPicUrl,  fbName, new ApiCallback() {
            @Override
            public void onFailure(int errorCode, String errorContext) {
                dismissProgressDialog(loadingDialog);
                switch (errorCode) {
                    case -2:
                        ToastUtils.show(LocalTextCache.getInstance().getString(334));
                        break;

                }

            }


            @Override
            public void onSuccess(int request_code, String result) {
                dismissProgressDialog(loadingDialog);
                LoginResponse responseModel = JsonUtils.fromJson(result, LoginResponse.class);
                // Same handling as the Google variant: getUserInfo runs only when data is present.
                if (responseModel.data!=null) {
                    getUserInfo(responseModel);
                } else {
                    ToastUtils.show("data is null");
                }

            }
        });
    }
    /**
     * Second request, keyed by the uid from the login response. It opens its own loading dialog
     * because the login dialog is already closed by this point.
     */
    private void getUserInfo(LoginResponse loginResponse) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        ApiRequests.getUserInfo(loginResponse.data.uid, new ApiCallback() {
            @Override
            public void onFailure(int errorCode, String errorContext) {
                dismissProgressDialog(loadingDialog);
                switch (errorCode) {
                    case -2:
                        ToastUtils.show(LocalTextCache.getInstance().getString(334));
                        break;

                }

            }

            @Override
            public void onSuccess(int request_code, String result) {
                dismissProgressDialog(loadingDialog);
                UserInfoResponse userInfoResponse = JsonUtils.fromJson(result, UserInfoResponse.class);
                UserInfo userInfo = userInfoResponse.data;
                if (userInfo != null) {
                    // Sets logtype to "1" on the user object before it is stored.
                    userInfo.logtype = "1";
                    // The session is saved before finishAll, the login broadcast and the billing
                    // report run, so they all happen after the user is stored.
                    UserSession.saveUser(loginResponse, userInfo);
                    ActivityStack.finishAll();
                    BroadcastHelper.send("User_Login_Success");
                    BillingManager.getInstance().reportSubscriptionStatus();
                } else {
                    ToastUtils.show("data is null");
                }
            }
        });
    }
    @Override
    protected void setViewText() {

    }
}
