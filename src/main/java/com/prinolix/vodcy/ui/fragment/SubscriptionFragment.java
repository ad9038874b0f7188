/*
 * Shows the subscription screen: it loads the plan prices, checks whether the user is subscribed
 * and lets them buy, upgrade, resume or cancel a plan or share an invite link. The purchase and
 * management calls finish by calling verifySp, which refreshes the shared subscription flag,
 * stores the user's fields and redraws the plan badges and the cancel label. The plan ids filled
 * by setPriceShow are what buyProduct, getSubName and setSubTvStatus compare against, so prices
 * must load before the plan rows can do more than reload them. Returning from the pay web page
 * starts a cool-down, tracked by mLastClick and MILLISECONDS, before another pay URL can be
 * requested.
 */
package com.prinolix.vodcy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.App;
import com.prinolix.vodcy.manager.banner.BannerAdManager;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.api.ApiCallback;
import com.prinolix.vodcy.api.ApiRequests;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.core.utils.JsonUtils;
import com.prinolix.vodcy.data.bean.PayUrlResponse;
import com.prinolix.vodcy.data.bean.PriceListResponse;
import com.prinolix.vodcy.data.bean.SubStatusResponse;
import com.prinolix.vodcy.data.bean.InviteInfo;
import com.prinolix.vodcy.mvc.model.UserInfo;
import com.prinolix.vodcy.ui.activity.SubscribeActivity;
import com.prinolix.vodcy.ui.activity.ProfileHostActivity;
import com.prinolix.vodcy.ui.activity.PageType;
import com.prinolix.vodcy.mvc.activity.WebViewActivity;
import com.prinolix.vodcy.ui.dialogs.ConfirmDialog;
import com.prinolix.vodcy.ui.dialogs.ShareDialog;
import com.prinolix.vodcy.ui.dialogs.LoadingDialog;
import com.prinolix.vodcy.ui.widget.ProgressLineView;
import com.prinolix.vodcy.util.RxBus;
import com.prinolix.vodcy.util.ImageLoader;
import com.prinolix.vodcy.util.CacheUtils;
import com.prinolix.vodcy.util.AppPrefs;
import com.prinolix.vodcy.util.InviteConfig;
import com.prinolix.vodcy.util.LocalTextCache;
import com.prinolix.vodcy.util.TimeUtils;
import com.prinolix.vodcy.util.ToastUtils;
import com.prinolix.vodcy.util.NavigationUtil;
import com.prinolix.vodcy.util.ResourceUtils;
import com.prinolix.vodcy.util.AppInfoUtil;
import com.prinolix.vodcy.util.StringFormatter;
import com.prinolix.vodcy.util.ClipboardUtil;
import com.prinolix.vodcy.util.Analytics;
import com.prinolix.vodcy.view.CircleImageView;
import com.prinolix.vodcy.view.WebClickableSpan;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SubscriptionFragment extends BaseFragment2 {


    @BindView(R.id.daro)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.djVK)
    LinearLayout ll_login;
    @BindView(R.id.dggF)
    TextView tv_login;
    @BindView(R.id.deTx)
    TextView tv_week_m2;
    @BindView(R.id.ddxH)
    TextView tv_week_s2;
    @BindView(R.id.dhIi)
    TextView tv_month_m2;
    @BindView(R.id.djig)
    TextView tv_month_s2;
    @BindView(R.id.dDOa)
    TextView tv_month_price2;
    @BindView(R.id.dAkl)
    TextView tv_month_price3;
    @BindView(R.id.dHmI)
    TextView tv_year_m2;
    @BindView(R.id.dHTO)
    TextView tv_year_s2;
    @BindView(R.id.deBB)
    TextView tv_year_price2;
    @BindView(R.id.decw)
    TextView tv_year_price3;
    @BindView(R.id.dDEK)
    LinearLayout ly_week;
    @BindView(R.id.dhDK)
    LinearLayout ly_month;
    @BindView(R.id.ddct)
    LinearLayout ly_year;
    @BindView(R.id.dIBI)
    LinearLayout ly_trial;
    @BindView(R.id.dftk)
    RelativeLayout ly_login_success_view;
    @BindView(R.id.dHSp)
    CircleImageView iv_login_header;
    @BindView(R.id.dieq)
    TextView tv_login_name;
    @BindView(R.id.dbbD)
    ImageView iv_sub_status;
    @BindView(R.id.daDw)
    TextView tv_restore_text;
    @BindView(R.id.dDFn)
    TextView tv_invite_text;

    @BindView(R.id.daJS)
    TextView tv_intr_price;
    @BindView(R.id.dCJf)
    TextView tv_intr_price1;
    @BindView(R.id.dGSA)
    TextView tv_title;
    @BindView(R.id.dDBa)
    TextView tv_title_5;
    @BindView(R.id.dITb)
    TextView tv_title2;
    @BindView(R.id.dITU)
    TextView tv_title3;

    @BindView(R.id.dIvf)
    TextView tv_title6;
    @BindView(R.id.dIVj)
    TextView tv_title_7;
    @BindView(R.id.dbfq)
    LinearLayout ly_remove_m;
    /**
     * Shared progress overlay, shown before a network request and hidden in each of that request's
     * callbacks; callbacks check it for null before touching it.
     */
    @BindView(R.id.davc)
    LinearLayout ly_progress;

    @BindView(R.id.dGhX)
    TextView tv_week;
    @BindView(R.id.dcTu)
    TextView tv_month_t2;
    @BindView(R.id.dHEf)
    TextView tv_year_t2;

    @BindView(R.id.dhYX)
    TextView tv_plan;

    @BindView(R.id.dDsm)
    TextView tv_s_title;

    @BindView(R.id.dgsX)
    TextView tv_cancel;
    /**
     * Analytics source id read from the arguments; it defaults to 1 and is passed to every click
     * and page-view report.
     */
    private int mSource = 1;
    /**
     * Read from the arguments and passed on unchanged to ShareDialog.
     */
    private String mtId;


    @BindView(R.id.dAsU)
    TextView tvITitle;

    @BindView(R.id.dIwz)
    View rl_invite;
    @BindView(R.id.dAOA)
    LinearLayout banner_container;
    /**
     * Time the user last came back from the pay page; it starts at 0, so the first purchase never
     * falls inside the cool-down window.
     */
    private long mLastClick;
    /**
     * Expiry value kept by verifySp and parsed as a long when building the cancel and resume
     * texts; an empty value is treated as "0".
     */
    private String mExpire;
    /**
     * Cool-down in milliseconds, 60 000 by default; verifySp replaces it with the server's "cool"
     * value in seconds times 1000, so "30" gives 30 000.
     */
    private long MILLISECONDS = 1000 * 60;
    @BindView(R.id.daGA)
    TextView tv_item_remove_ad_dev;
    @BindView(R.id.divp)
    TextView tvAllFull;
    @BindView(R.id.djPu)
    TextView tvInvite;
    @BindView(R.id.dAmq)
    ProgressLineView progressLine;
    /**
     * Ids of the plans, filled by setPriceShow; they stay null until prices load, and buyProduct
     * treats an empty id as a cue to load the prices again. trialPriceId is a copy of one of the
     * other three.
     */
    private String weekPriceId, monthPriceId, yearPriceId, trialPriceId;

    @BindView(R.id.dAVt)
    LinearLayout ly_cast;
    @BindView(R.id.dCWa)
    LinearLayout ly_w_d;
    @BindView(R.id.dCqx)
    LinearLayout ly_w_s;
    @BindView(R.id.dBbk)
    LinearLayout ly_go_d;
    @BindView(R.id.dcUH)
    View view_div;

    /**
     * The argument keys "mSource" and "mtID" must match the ones onViewCreated reads back, or both
     * values keep their defaults.
     */
    public static SubscriptionFragment newInstance(int source, String mtId) {
        Bundle args = new Bundle();
        args.putInt("mSource", source);
        args.putString("mtID", mtId);
        SubscriptionFragment fragment = new SubscriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each case first reports the click with its own code and the current source, then acts; the
     * trial button's view is bound only through this annotation.
     */
    @OnClick({R.id.dDEK, R.id.dhDK,
            R.id.ddct, R.id.dIwz, R.id.dggF, R.id.daWK, R.id.dHSp, R.id.dgsX})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.dggF:
                Analytics.reportClick(13, mSource, 1);
                NavigationUtil.openPage(getActivity(), "7");
                break;
            // The cancel label opens SubscribeActivity only for a subscribed, logged-in user; that
            // activity's FEEDBACK_CODE result is what brings up showCancelDialog in
            // onActivityResult.
            case R.id.dgsX:
                Analytics.reportClick(14, mSource, 1);
                if (UserSession.isLoggedIn()) {
                    if (AdManager.getInstance().isSubscribed()) {
                        SubscribeActivity.startActivity(mActivity, mSource);
                    } else ToastUtils.showToast(mActivity, ResourceUtils.getString(R.string.Not_subscribed));
                } else {
                    NavigationUtil.openPage(getActivity(), "9");
                }

                break;
            case R.id.dIwz:
                Analytics.reportClick(6, mSource, 1);
                showShareDialog(1);
                break;

            // The three plan rows pass "0" as the trial flag; only the trial row passes "1"
            // together with trialPriceId.
            case R.id.dDEK:
                Analytics.reportClick(7, mSource, 1);
                buyProduct("0", weekPriceId);
                break;


            case R.id.dhDK:
                Analytics.reportClick(2, mSource, 1);
                buyProduct("0", monthPriceId);
                break;
            case R.id.ddct:
                Analytics.reportClick(3, mSource, 1);
                buyProduct("0", yearPriceId);
                break;
            case R.id.daWK:
                Analytics.reportClick(9, mSource, 1);
                buyProduct("1", trialPriceId);
                break;
            case R.id.dHSp:
                Analytics.reportClick(15, mSource, 1);
                Intent intentHost = new Intent(getActivity(), ProfileHostActivity.class);
                intentHost.putExtra("BUNDLE_KEY_PAGE", PageType.PROFILE.getValue());
                mActivity.startActivity(intentHost);
                break;


        }
    }

    /**
     * A logged-in user with a missing id gets a price reload; a subscribed user gets a toast, an
     * upgrade dialog or a resume dialog; anyone else goes to checkout. For example, with sub "1"
     * and pid equal to monthPriceId, tapping the month row shows the formatted text 887 with
     * "month", while tapping the year row opens the upgrade dialog.
     */
    private void buyProduct(String isTrial, String productId) {
        if (!UserSession.isLoggedIn()) {
            NavigationUtil.openPage(getActivity(), "8");
            return;
        }
        // Passing true makes the reload show the progress overlay, verify the subscription again
        // and ask the user to tap once more.
        if (TextUtils.isEmpty(productId)) {
            //订阅id为空，重新获取
            getPriceData(true);
        } else if (AdManager.getInstance().isSubscribed()) {
            if (TextUtils.equals(UserSession.getUser().sub, "1")) {
                if (TextUtils.equals(UserSession.getUser().pid, productId)) {
                    ToastUtils.show(StringFormatter.format(LocalTextCache.getInstance().getText(887), getSubName(productId)));
                } else {
                    upgradeSub(productId);
                }
            } else {
                // When sub is not "1", the same plan is offered for resuming and any other plan
                // for a change of period.
                if (TextUtils.equals(UserSession.getUser().pid, productId)) {
                    resumeSub(UserSession.getUser().pid);
                } else {
                    //更改了订阅周期
                    upgradeSub(productId);
                }

            }
        } else {

            getProductUrl(isTrial, productId);
        }
    }

    /**
     * Maps an id back to the word put into the formatted messages; an id matching no plan gives an
     * empty string.
     */
    private String getSubName(String productId) {
        if (TextUtils.equals(productId, weekPriceId)) {
            return "week";
        } else if (TextUtils.equals(productId, monthPriceId)) {
            return "month";
        } else if (TextUtils.equals(productId, yearPriceId)) {
            return "year";
        } else {
            return "";
        }

    }

    /**
     * Reads the price label already on screen, such as "$4.99/month", so it only has text after
     * setPriceShow has run.
     */
    private String getSubNameAndPrice(String productId) {
        if (TextUtils.equals(productId, weekPriceId)) {
            return tv_week_m2.getText().toString();
        } else if (TextUtils.equals(productId, monthPriceId)) {
            return tv_month_m2.getText().toString();
        } else if (TextUtils.equals(productId, yearPriceId)) {
            return tv_year_m2.getText().toString();
        } else {
            return "";
        }

    }


    private void initView() {


        // setFlags replaces every paint flag rather than adding one, so these labels lose any
        // other flags they had, anti-aliasing included.
        tv_month_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        tv_year_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Pull-to-refresh and the restore link both call verifySp with fromRefresh true, which
        // shows the progress overlay and a success toast.
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            verifySp(true, null);
        });
        String text_restore = ResourceUtils.getString(R.string.tap_Restore_text);
        String text_restore2 = ResourceUtils.getString(R.string.tap_Restore_text2);
        SpannableString sp = new SpannableString(text_restore);
        WebClickableSpan webClickableSpan = new WebClickableSpan(getContext(), "#6B5E47", new WebClickableSpan.onClockRestore() {
            @Override
            public void clockRestore() {
                Analytics.reportClick(5, mSource, 1);
                verifySp(true, null);
            }
        });
        // The link covers the last occurrence of the second string inside the first; if it does
        // not occur, begin is -1 and setSpan throws, so both resource strings must keep that
        // containment in every language.
        int begin = text_restore.lastIndexOf(text_restore2);
        sp.setSpan(webClickableSpan, begin, begin + text_restore2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the clickable span to receive taps.
        tv_restore_text.setMovementMethod(LinkMovementMethod.getInstance());
        tv_restore_text.setHighlightColor(getResources().getColor(R.color.aat));
        tv_restore_text.setText(sp);

    }



    /**
     * Arguments are read before initView and getPriceData so that the reports and the share dialog
     * use the passed source and id.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mSource = getArguments().getInt("mSource");
            mtId = getArguments().getString("mtID");
        }
        initView();
        // Source 7 skips the page-view report here; setUserVisibleHint still reports it when the
        // page becomes visible.
        if (mSource != 7) {
            Analytics.reportPageView(mSource, 1);
        }
        getPriceData(false);

    }

    /**
     * With fromRefresh true the overlay is shown first, and after a successful load the
     * subscription is verified again and the user is asked to retry, which is how buyProduct
     * recovers from an empty plan id.
     */
    private void getPriceData(boolean fromRefresh) {
        if (fromRefresh) {
            ly_progress.setVisibility(View.VISIBLE);
        }
        ApiRequests.getStripProduct(new ApiCallback() {

            @Override
            public void onSuccess(int code, String body) {
                if (ly_progress != null) {

                    ly_progress.setVisibility(View.GONE);
                }
                PriceListResponse priceResponse = JsonUtils.fromJson(body, PriceListResponse.class);
                // An unparsable body or missing data leaves the old prices and ids in place and
                // skips the verify step.
                if (priceResponse == null || priceResponse.getData() == null) {
                    return;
                }
                setPriceShow(priceResponse.getData());
                if (fromRefresh) {
                    verifySp(false, null);
                    ToastUtils.show("Please try again!");
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if (ly_progress != null) {

                    ly_progress.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * The cool-down is measured from mLastClick: with the default 60 000 ms, a tap 40 s after
     * coming back from the pay page only shows text 888. Outside the window the subscription is
     * verified first, and a checkout URL is requested only if the user is still not subscribed.
     */
    private void getProductUrl(String isTrial, String productId) {
        long currentTimeMillis = System.currentTimeMillis();
        // cool-down after returning from the pay page; the subscription is verified before a new pay url is requested
        if (currentTimeMillis - mLastClick <= MILLISECONDS) {
            ToastUtils.show(LocalTextCache.getInstance().getText(888));
            return;
        } else {
            ly_progress.setVisibility(View.VISIBLE);
            verifySp(false, new VerifyCallback() {
                @Override
                public void onResult(boolean subscribed) {
                    if (subscribed) {
                        if (ly_progress != null) {
                            ly_progress.setVisibility(View.GONE);
                        }
                        ToastUtils.show(StringFormatter.format(LocalTextCache.getInstance().getText(887), getSubName(productId)));
                    } else {
                        // The pay page is opened for result with 182, the request code
                        // onActivityResult uses to start the cool-down.
                        ApiRequests.checkoutStripSub(isTrial, productId, new ApiCallback() {

                            @Override
                            public void onSuccess(int code, String body) {


                                if (ly_progress != null) {

                                    ly_progress.setVisibility(View.GONE);
                                }
                                PayUrlResponse payUrlResponse = JsonUtils.fromJson(body, PayUrlResponse.class);
                                // With no URL in the response the overlay is hidden and nothing
                                // opens.
                                if (payUrlResponse == null || payUrlResponse.getData() == null) {
                                    return;
                                }
                                String url = payUrlResponse.getData().getUrl();
                                WebViewActivity.startActivity(mActivity, url, 182);

                            }

                            @Override
                            public void onFailure(int code, String msg) {

                                if (ly_progress != null) {

                                    ly_progress.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(String msg) {
                    if (ly_progress != null) {

                        ly_progress.setVisibility(View.GONE);
                    }
                }
            });
        }


    }


    /**
     * Fills the static labels from the localized text cache and resources; the three plan badges
     * share the same bracketed resource text, and the cancel label is built the same way as in
     * checkLoginStatus and verifySp.
     */
    @Override
    public void setViewText() {


        String sub_year = LocalTextCache.getInstance().getText(881);

        String sub_month = LocalTextCache.getInstance().getText(885);


        String sub_week = LocalTextCache.getInstance().getText(898);

        String sub_tip = LocalTextCache.getInstance().getText(847);
        String sub_all_ad = LocalTextCache.getInstance().getText(517);
        String sub_internt = LocalTextCache.getInstance().getText(459);
        String sub_device = LocalTextCache.getInstance().getText(779);
        String sub_share = LocalTextCache.getInstance().getText(780);
        String sub_invite = LocalTextCache.getInstance().getText(787);


        String iap_31 = LocalTextCache.getInstance().getText(799);
        String iap_9 = LocalTextCache.getInstance().getText(798);
        String iap_5 = LocalTextCache.getInstance().getText(795);


        String login = LocalTextCache.getInstance().getText(231);
        tvAllFull.setText(sub_all_ad);
        tvITitle.setText(sub_internt);
        tv_invite_text.setText(sub_invite);
        tv_s_title.setText(sub_tip);


        tv_week_s2.setText("(" + ResourceUtils.getString(R.string.prodcat_sub_success) + ")");

        tv_month_s2.setText("(" + ResourceUtils.getString(R.string.prodcat_sub_success) + ")");

        tv_year_s2.setText("(" + ResourceUtils.getString(R.string.prodcat_sub_success) + ")");


        tv_item_remove_ad_dev.setText(AppInfoUtil.getAppName(App.getInstance()));
        tv_title6.setText(iap_31);
        tv_title_5.setText(iap_9);
        tv_title_7.setText(iap_5);
        tv_title2.setText(sub_device);
        tv_title3.setText(sub_share);
        tv_login.setText(login);
        tv_week.setText(sub_week);

        tv_month_t2.setText(sub_month);

        tv_year_t2.setText(sub_year);
        tv_title.setText(ResourceUtils.getString(R.string.all_ads_removed_on));
        tv_cancel.setText(LocalTextCache.getInstance().getText(589) + " " + LocalTextCache.getInstance().getText(610));
        // setFlags clears anti-aliasing along with the other flags, so the next line turns it back
        // on.
        tv_cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_cancel.getPaint().setAntiAlias(true);// 抗锯齿
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Every time the page becomes visible it reports a page view, shows the banner and refreshes
     * the login views; checkLoginStatus returns early if the views are not bound yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Analytics.reportPageView(mSource, 1);

            if (getActivity() != null) {
                BannerAdManager.getInstance(getActivity()).showBanner(banner_container);
            }
            checkLoginStatus();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.n24costume_host;
    }

    /**
     * Each resume verifies the subscription again, which also hides the overlay shown by
     * onActivityResult after the pay page closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            BannerAdManager.getInstance(getActivity()).showBanner(banner_container);
        }
        checkLoginStatus();
        verifySp(false, null);

    }

    /**
     * ll_login is null until the views are bound, which lets the visibility hint arrive before the
     * layout exists.
     */
    private void checkLoginStatus() {
        if (ll_login == null) {
            return;
        }
        if (UserSession.isLoggedIn()) {
            //登录成功
            tv_restore_text.setVisibility(View.VISIBLE);
            // The badges are drawn from the stored pid before verifySp returns, so a saved state
            // shows at once.
            setSubTvStatus(UserSession.getUser().pid);
            UserInfo userBean = UserSession.getUser();
            ll_login.setVisibility(View.GONE);
            ly_login_success_view.setVisibility(View.VISIBLE);
            tv_login_name.setText(userBean.user_name);
            ImageLoader.loadImage(getActivity(), iv_login_header, userBean.user_face, R.drawable.j8tacitly_shape);
        } else {
            tv_restore_text.setVisibility(View.GONE);
            tv_week_s2.setVisibility(View.GONE);
            tv_month_s2.setVisibility(View.GONE);
            tv_year_s2.setVisibility(View.GONE);

            iv_sub_status.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
            ly_login_success_view.setVisibility(View.GONE);
            // Logging out resets the cancel label to its enabled, underlined form, undoing the
            // disabled expiry text verifySp may have set.
            tv_login_name.setText("");

            tv_cancel.setEnabled(true);
            tv_cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线

            tv_cancel.setText(LocalTextCache.getInstance().getText(589) + " " + LocalTextCache.getInstance().getText(610));
        }
    }


    /**
     * Works out a reference price from the weekly price and the discount against it. Example: week
     * "$1.99" gives 1.99 / 7 ≈ 0.2843 a day, month reference "8.53" and year reference "103.76"; a
     * month price of "$4.99" gives off = 1 − 4.99 / 8.5286 ≈ 0.415, which the percent format in
     * the default locale rounds to "41%".
     */
    private void setPrice(String type, String weekPrice, String monthOrYear) {
        try {
            // The first character is taken as the currency symbol and the rest must parse as a
            // number; a multi-character symbol or a null price makes this throw, the catch
            // swallows it, and the struck-out and discount labels keep their old text.
            String currencySymbol = weekPrice.substring(0, 1);
            Float weekAmount = Float.valueOf(weekPrice.substring(1, weekPrice.length()));//周订阅价格
            float dayPrice = weekAmount / 7;
            float monthPrice = dayPrice * 30;
            float yearPrice = dayPrice * 365;

            DecimalFormat df = new DecimalFormat("##0.00");
            String monthPriceStr = df.format(monthPrice);
            String yearPriceStr = df.format(yearPrice);
            // Percent formatting follows the device locale, so both the sign position and the
            // rounding of the discount can differ between devices.
            NumberFormat percentInstance = NumberFormat.getPercentInstance();
            if (TextUtils.equals(type, "year")) {
                String amount_off_year = ResourceUtils.getString(R.string.off);
                tv_year_price2.setText(currencySymbol + yearPriceStr);
                Float subY = Float.valueOf(monthOrYear.substring(1, monthOrYear.length()));//年
                float off = 1 - subY / yearPrice;
                tv_year_price3.setText(String.format(amount_off_year, percentInstance.format(off)));//yearDiscount
            } else if (TextUtils.equals(type, "month")) {
                String amount_off = ResourceUtils.getString(R.string.off);
                tv_month_price2.setText(currencySymbol + monthPriceStr);
                Float subM = Float.valueOf(monthOrYear.substring(1, monthOrYear.length()));
                float off = 1 - subM / monthPrice;
                tv_month_price3.setText(String.format(amount_off, percentInstance.format(off)));//monthDiscount
            }

        } catch (Exception e) {
            System.out.println();

        }
    }

    /**
     * 设置价格展示
     */
    private void setPriceShow(PriceListResponse.Data data) {

        // week, month, year and the trial object are used without null checks, and the plan ids
        // are stored before the trial block so that trialPriceId can copy one of them.
        PriceListResponse.PriceData week = data.getWeek();
        if (tv_week_m2 != null) {
            tv_week_m2.setText(week.getPrice() + "/week");    //设置周
        }

        weekPriceId = week.getId();//周订阅id

        PriceListResponse.PriceData month = data.getMonth();


        // The price text and discount are set only while the label is bound, but the id below is
        // stored in either case.
        if (tv_month_m2 != null) {
            tv_month_m2.setText(month.getPrice() + "/month");    //设置月
            setPrice("month", week.getPrice(), month.getPrice());
        }

        monthPriceId = month.getId();//月订阅id

        PriceListResponse.PriceData year = data.getYear();
        if (tv_year_m2 != null) {
            tv_year_m2.setText(year.getPrice() + "/year");    //设置年
            setPrice("year", week.getPrice(), year.getPrice());
        }
        yearPriceId = year.getId();//年订阅id

        PriceListResponse.TrialData trial = data.getTrail();
        String show = trial.getShow();//是否展示试用此类型
        // When the trial is shown, the trial row replaces the plan row of the same name and the
        // divider is hidden. A switch on a null name throws, and a name other than year, month or
        // week leaves trialPriceId and the plan rows unchanged.
        if (TextUtils.equals("1", show)) {
            view_div.setVisibility(View.GONE);
            tv_intr_price.setText(String.format(ResourceUtils.getString(R.string.intr_price4), trial.getCnt()));
            ly_trial.setVisibility(View.VISIBLE);
            switch (trial.getName()) {
                case "year":
                    trialPriceId = yearPriceId;
                    ly_year.setVisibility(View.GONE);
                    tv_intr_price1.setText(String.format(ResourceUtils.getString(R.string.intr_price2), year.getPrice() + "/" + trial.getName()));
                    break;
                case "month":
                    trialPriceId = monthPriceId;
                    ly_month.setVisibility(View.GONE);
                    tv_intr_price1.setText(String.format(ResourceUtils.getString(R.string.intr_price2), month.getPrice() + "/" + trial.getName()));
                    break;
                case "week":
                    trialPriceId = weekPriceId;
                    ly_week.setVisibility(View.GONE);
                    tv_intr_price1.setText(String.format(ResourceUtils.getString(R.string.intr_price2), week.getPrice() + "/" + trial.getName()));
                    break;
            }
        } else {
            view_div.setVisibility(View.VISIBLE);
            ly_trial.setVisibility(View.GONE);
            ly_month.setVisibility(View.VISIBLE);
            ly_year.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Asks the server for the subscription state and applies it in a fixed order: cool-down,
     * forced logout, shared subscribed flag, cancel label, stored user fields, badges, analytics,
     * then the callback. A logged-out user only stops the refresh spinner and the callback is
     * never called.
     */
    private void verifySp(boolean fromRefresh, VerifyCallback callback) {


        if (!UserSession.isLoggedIn()) {
            if (swipeRefresh != null) {
                swipeRefresh.finishRefresh();
            }
            return;
        }
        if (fromRefresh) {
            if (ly_progress != null) {

                ly_progress.setVisibility(View.VISIBLE);
            }
        }
        ApiRequests.checkoutStrip(new ApiCallback() {
            @Override
            public void onSuccess(int code, String d) {
                if (ly_progress != null) {
                    ly_progress.setVisibility(View.GONE);
                }
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                SubStatusResponse ucResponse = JsonUtils.fromJson(d, SubStatusResponse.class);
                if (ucResponse != null) {
                    SubStatusResponse.Data data = ucResponse.getData();
                    if (data == null) return;

                    String entCD = data.getCool();
                    // A non-numeric "cool" value would make parseLong throw inside the callback.
                    if (!TextUtils.isEmpty(entCD)) {
                        MILLISECONDS = Long.parseLong(entCD) * 1000;
                    }
                    // A forced logout returns before the shared flag, user fields and callback are
                    // updated.
                    if (data.getLogout() == 1) {
                        //user账号被登出，清除数据
                        UserSession.logout(true);
                        return;
                    }
                    int startTag;
                    int subSource = 4;
                    // The user counts as subscribed when either value or val is 1. A switch from
                    // not subscribed to subscribed clears the cache and marks the report with
                    // source 3 instead of 4, and any subscribed result empties the banner
                    // container.
                    if (data.getValue() == 1 || data.getVal() == 1) {
                        startTag = 1;
                        if (!AdManager.getInstance().isSubscribed()) {
                            subSource = 3;
                            CacheUtils.clear(getActivity());
                        }
                        //清空广告
                        banner_container.removeAllViews();
                    } else {
                        startTag = 2;
                    }
                    // The flag must be set here, before the cancel label block and setSubTvStatus,
                    // since both read it back from AdManager.
                    AdManager.getInstance().setSubscribed(data.getValue() == 1 || data.getVal() == 1);


                    //设置订阅服务
                    String subValue = data.getSub();//status
                    mExpire = data.getExpire();//到期时间
                    if (AdManager.getInstance().isSubscribed()) {
                        // A subscribed user whose sub is "0" gets a disabled, plain label built
                        // from text 877 and the expiry, and the report tag becomes 3; otherwise
                        // the underlined cancel action is restored.
                        if (TextUtils.equals(subValue, "0")) {
                            tv_cancel.setEnabled(false);
                            tv_cancel.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);

                            tv_cancel.setText(StringFormatter.format(LocalTextCache.getInstance().getText(877), TimeUtils.formatMonthDayYear(Long.parseLong(TextUtils.isEmpty(mExpire) ? "0" : mExpire))));

                            startTag = 3;
                        } else {
                            tv_cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
                            tv_cancel.setEnabled(true);
                            tv_cancel.setText(LocalTextCache.getInstance().getText(589) + " " + LocalTextCache.getInstance().getText(610));
                        }
                    }

                    // Copies the server's fields into the stored user, so buyProduct's later pid
                    // and sub checks work from this response.
                    UserInfo userInfo = UserSession.getUser();
                    userInfo.fid = data.getFid();
                    userInfo.master = data.getMaster();
                    userInfo.val = data.getVal();
                    userInfo.pid = data.getPid();
                    userInfo.sub = data.getSub();
                    userInfo.expires_date_ms = data.getExpires_date_ms();
                    UserSession.saveUser(null, userInfo);

                    setSubTvStatus(data.getPid());
                    Analytics.logSubscriptionStatus(data.getPid(),
                            startTag,
                            subSource,
                            AdManager.getInstance().isFreeUser() ? "1" : "2",
                            data.getValue() == 1 ? "1" : "2",
                            data.getVal() == 1 ? "1" : "2",
                            data.getMaster(),
                            data.getFid(),
                            UserSession.getUser().email,
                            data.getStartTimeMillis()
                    );
                    if (fromRefresh) {
                        ToastUtils.show(ResourceUtils.getString(R.string.refresh_success));
                    }
                    // The callback receives the same subscribed test used above; it is called only
                    // when the response parsed and the user was not logged out.
                    if (callback != null) {
                        callback.onResult(data.getValue() == 1 || data.getVal() == 1);
                    }
                }
            }

            @Override
            public void onFailure(int code, String d) {
                // The callback hears about the failure before the overlay is hidden; the report
                // that follows fills every field with "0" and puts the error text in the email
                // slot.
                if (callback != null) {
                    callback.onError(d);
                }
                if (ly_progress != null) {
                    ly_progress.setVisibility(View.GONE);
                }
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                //订阅查询出错
                Analytics.logSubscriptionStatus("0",
                        0,
                        4,
                        "0",
                        "0",
                        "0",
                        "0",
                        "0",
                        d,
                        "0"
                );
            }
        });
    }

    /**
     * Lets a caller of verifySp continue once the state is known: onResult after a parsed
     * response, onError after a request failure.
     */
    public interface VerifyCallback {
        void onResult(boolean subscribed);

        void onError(String error);
    }

    /**
     * Marks the active plan row for a subscribed user and shows the status icon; a pid matching
     * none of the ids still shows the icon but leaves the three badges as they were. For a
     * non-subscribed user all badges and the icon are hidden and the plan label uses text 371.
     */
    private void setSubTvStatus(String pid) {
        if (tv_month_s2 != null) {
            if (AdManager.getInstance().isSubscribed()) {
                // Showing the month and year rows and hiding the trial row here overrides what
                // setPriceShow chose for the trial.
                ly_month.setVisibility(View.VISIBLE);
                ly_year.setVisibility(View.VISIBLE);
                ly_trial.setVisibility(View.GONE);
                if (TextUtils.equals(pid, weekPriceId)) {
                    tv_plan.setText(LocalTextCache.getInstance().getText(898) + " " + ResourceUtils.getString(R.string.Subscription));//Week plan活跃

                    tv_week_s2.setVisibility(View.VISIBLE);
                    tv_month_s2.setVisibility(View.GONE);
                    tv_year_s2.setVisibility(View.GONE);
                } else if (TextUtils.equals(pid, monthPriceId)) {
                    tv_plan.setText(LocalTextCache.getInstance().getText(885) + " " + ResourceUtils.getString(R.string.Subscription));//Month plan活跃
                    tv_month_s2.setVisibility(View.VISIBLE);
                    tv_week_s2.setVisibility(View.GONE);
                    tv_year_s2.setVisibility(View.GONE);

                } else if (TextUtils.equals(pid, yearPriceId)) {
                    tv_plan.setText(LocalTextCache.getInstance().getText(881) + " " + ResourceUtils.getString(R.string.Subscription));
                    tv_year_s2.setVisibility(View.VISIBLE);
                    tv_week_s2.setVisibility(View.GONE);
                    tv_month_s2.setVisibility(View.GONE);
                }
                iv_sub_status.setVisibility(View.VISIBLE);
            } else {
                tv_week_s2.setVisibility(View.GONE);
                tv_month_s2.setVisibility(View.GONE);
                tv_year_s2.setVisibility(View.GONE);
                iv_sub_status.setVisibility(View.GONE);
                tv_plan.setText(LocalTextCache.getInstance().getText(371));

            }
        }
    }


    /**
     * Reached from onActivityResult after SubscribeActivity returns its feedback code with
     * RESULT_OK; confirming sends the cancel request, declining only reports the click.
     */
    private void showCancelDialog() {
        Analytics.reportDialogShow(14);
        ConfirmDialog dialog = new ConfirmDialog(mActivity,
                LocalTextCache.getInstance().getText(589) + " " + LocalTextCache.getInstance().getText(610) + "?",
                LocalTextCache.getInstance().getText(882),
                LocalTextCache.getInstance().getText(589) + " " + LocalTextCache.getInstance().getText(610),
                new ConfirmDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        Analytics.reportDialogClick(8, 14);
                        stripSubCancel();
                    }

                    @Override
                    public void onCancel() {
                        Analytics.reportDialogClick(7, 14);
                    }
                });
        dialog.show();
        // The message is set after show(), with the expiry from the last verifySp response, or "0"
        // when none was stored.
        dialog.setMessage(StringFormatter.format(LocalTextCache.getInstance().getText(897), TimeUtils.formatMonthDayYear(Long.parseLong(TextUtils.isEmpty(mExpire) ? "0" : mExpire))));

    }


    /**
     * Cancels the plan whose id is stored on the user, then calls verifySp even when the response
     * could not be parsed, so the screen follows the server's state.
     */
    private void stripSubCancel() {
        if (ly_progress != null) {
            ly_progress.setVisibility(View.VISIBLE);
        }
        ApiRequests.cancelStripSub(UserSession.getUser().pid, new ApiCallback() {
            @Override
            public void onSuccess(int code, String body) {
                if (ly_progress != null) {
                    ly_progress.setVisibility(View.GONE);
                }
                SubStatusResponse cancelResponse = JsonUtils.fromJson(body, SubStatusResponse.class);
                if (cancelResponse != null) {
                    SubStatusResponse.Data data = cancelResponse.getData();
                    if (data != null) {
                        ToastUtils.showToast(mActivity, LocalTextCache.getInstance().getText(886));

                        // The expiry from this response is used for the label only and is not
                        // stored in mExpire.
                        String expire = data.getExpire();

                        tv_cancel.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);

                        tv_cancel.setEnabled(false);
                        tv_cancel.setText(StringFormatter.format(LocalTextCache.getInstance().getText(877), TimeUtils.formatMonthDayYear(Long.parseLong(TextUtils.isEmpty(expire) ? "0" : expire))));
                    }


                }
                verifySp(false, null);


            }

            @Override
            public void onFailure(int code, String msg) {
                if (ly_progress != null) {
                    ly_progress.setVisibility(View.GONE);
                }
            }
        });
    }


    //升级订阅
    private void upgradeSub(String pId) {
        Analytics.reportDialogShow(13);
        ConfirmDialog dialog = new ConfirmDialog(mActivity,
                LocalTextCache.getInstance().getText(895),
                ResourceUtils.getString(R.string.prodcat_sub_success1),
                ResourceUtils.getString(R.string.cancel),
                new ConfirmDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        Analytics.reportDialogClick(2, 13);
                    }

                    @Override
                    public void onCancel() {
                        ApiRequests.upgradeStrip(pId, new ApiCallback() {
                            @Override
                            public void onSuccess(int code, String body) {
                                Analytics.reportDialogClick(5, 13);
                                ToastUtils.show(ResourceUtils.getString(R.string.prodcat_sub_success));
                                verifySp(false, null);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                ToastUtils.show("Error" + msg);


                            }
                        });
                    }
                });
        dialog.show();
        // getSubName gives an empty word for an id that matches no plan.
        dialog.setMessage(StringFormatter.format(LocalTextCache.getInstance().getText(896), getSubName(pId)));
    }

    //恢复订阅
    private void resumeSub(String pId) {
        Analytics.reportDialogShow(12);
        ConfirmDialog dialog = new ConfirmDialog(mActivity,
                LocalTextCache.getInstance().getText(890),
                LocalTextCache.getInstance().getText(890),

                ResourceUtils.getString(R.string.No_thanks),
                new ConfirmDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        Analytics.reportDialogClick(2, 12);
                    }

                    @Override
                    public void onCancel() {
                        Analytics.reportDialogClick(5, 12);
                        if (ly_progress != null) {
                            ly_progress.setVisibility(View.VISIBLE);
                        }
                        ApiRequests.resumeStrip(pId, new ApiCallback() {
                            @Override
                            public void onSuccess(int code, String body) {
                                if (ly_progress != null) {
                                    ly_progress.setVisibility(View.GONE);
                                }
                                ToastUtils.show(LocalTextCache.getInstance().getText(884));
                                verifySp(false, null);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                if (ly_progress != null) {
                                    ly_progress.setVisibility(View.GONE);
                                }

                                ToastUtils.show("Error:" + msg);

                            }
                        });
                    }
                });
        dialog.show();

        // The message joins the plan's on-screen price label with the stored expiry, so it depends
        // on both setPriceShow and verifySp having run.
        dialog.setMessage(StringFormatter.format(LocalTextCache.getInstance().getText(894),
                getSubNameAndPrice(pId), TimeUtils.formatMonthDayYear(Long.parseLong(TextUtils.isEmpty(mExpire) ? "0" : mExpire))));

    }


    /**
     * Fetches the invite data, stores link, text and client ip in InviteConfig's static fields,
     * copies a link to the clipboard and opens the share dialog; a failure only dismisses the
     * loader and shows text 275.
     */
    public void showShareDialog(int shareType) {

        LoadingDialog loadingDialog = new LoadingDialog(mActivity);
        loadingDialog.show();

        ApiRequests.getTakePartInfo(new ApiCallback() {
            @Override
            public void onSuccess(int code, String body) {

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                InviteInfo inviteInfo = JsonUtils.fromJson(body, InviteInfo.class);
                if (inviteInfo != null && inviteInfo.getData() != null) {
                    InviteConfig.inviteLink = inviteInfo.getData().getInvite_link();
                    InviteConfig.inviteText = inviteInfo.getData().getInvite_text();
                    InviteConfig.clientIp = inviteInfo.getData().getClient_ip();
                    // The clipboard link is the invite link followed by the stored "IDFA"
                    // preference, the invite id and the client ip, while the shared URL below
                    // leaves out the ip parameter.
                    ClipboardUtil.copy(InviteConfig.inviteLink+
                            AppPrefs.getString(App.getInstance(), "IDFA", "")+"&para2="+InviteConfig.inviteId+"&para3="+InviteConfig.clientIp);
                    String shareText = inviteInfo.getData().getInvite_text();
                    String finalUrl = inviteInfo.getData().getInvite_link() + AppPrefs.getString(App.getInstance(), "IDFA", "") + "&para2=" + InviteConfig.inviteId;
                    new ShareDialog(mActivity, shareText, finalUrl, shareType, mtId).show();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showToast(mActivity, LocalTextCache.getInstance().getText(275));
            }
        });

    }


    /**
     * Events from the bus are handled on the main thread; only the "User_SignOut" string triggers
     * a silent price reload, and all other events are ignored.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(o -> {
                    if (o != null) {
                        if (o.equals("User_SignOut")) {
                            getPriceData(false);
                        }

                    }
                }).subscribe(RxBus.noOpAction());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Coming back from the pay page starts the cool-down checked in getProductUrl and shows
        // the overlay, which the next verifySp response hides.
        if (requestCode == 182) {//webView
            mLastClick = System.currentTimeMillis();
            ly_progress.setVisibility(View.VISIBLE);
        } else if (requestCode == SubscribeActivity.FEEDBACK_CODE && resultCode == Activity.RESULT_OK) {
            showCancelDialog();
        }
    }


}
