/*
 * Subscription paywall fragment. It connects a Play Billing client, loads details for three
 * regular and three family subscription products, fills price, trial and discount rows, and starts
 * purchase flows from row taps and popups. After connecting, initGooglePay fetches SKU details and
 * then calls setPrice and setTextSub. setTextSub runs setText per product. For trial products
 * setText queries active purchases through PurchaseQueryListener, PurchaseCheckTask and
 * PromoCheckCallback to choose the trial or promo offer. setTextSub also marks owned plans through
 * RestoreQueryListener and RestoreResultTask. Completed purchases go through handlePurchase for
 * server verification and acknowledgement. Invite progress and sharing come from server calls.
 */
package com.prinolix.vodcy.ui.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.App;
import com.prinolix.vodcy.base.BaseFragment;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.manager.banner.BannerAdManager;
import com.prinolix.vodcy.manager.banner.RewardAdManager;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.core.utils.JsonUtils;
import com.prinolix.vodcy.core.utils.MainThreadRunner;
import com.prinolix.vodcy.util.ToastUtils;
import com.prinolix.vodcy.api.ApiCallback;
import com.prinolix.vodcy.api.ApiRequests;
import com.prinolix.vodcy.data.DataSource;
import com.prinolix.vodcy.data.bean.InviteInfo;
import com.prinolix.vodcy.data.bean.InviteProgress;
import com.prinolix.vodcy.data.bean.PromoInfo;
import com.prinolix.vodcy.data.bean.PurchaseRecord;
import com.prinolix.vodcy.data.bean.SubscriptionVerifyResult;
import com.prinolix.vodcy.data.event.ClickDiscountSubscription;
import com.prinolix.vodcy.mvc.model.UserInfo;
import com.prinolix.vodcy.ui.activity.BrowseActivity;
import com.prinolix.vodcy.ui.activity.OneTimePaidServiceActivity;
import com.prinolix.vodcy.ui.dialogs.ShareDialog;
import com.prinolix.vodcy.ui.dialogs.LoadingDialog;
import com.prinolix.vodcy.ui.popwindow.PopupBuilder;
import com.prinolix.vodcy.ui.widget.ProgressLineView;
import com.prinolix.vodcy.util.Analytics;
import com.prinolix.vodcy.util.AppInfoUtil;
import com.prinolix.vodcy.util.AppPrefs;
import com.prinolix.vodcy.util.BillingManager;
import com.prinolix.vodcy.util.CacheUtils;
import com.prinolix.vodcy.util.ClipboardUtil;
import com.prinolix.vodcy.util.InviteConfig;
import com.prinolix.vodcy.util.LocalTextCache;
import com.prinolix.vodcy.util.ResourceUtils;
import com.prinolix.vodcy.util.RxBus;
import com.prinolix.vodcy.util.SpUtils;
import com.prinolix.vodcy.util.StringFormatter;
import com.prinolix.vodcy.util.TimeUtils;
import com.prinolix.vodcy.view.WebClickableSpan;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SubscriptionFragment2 extends BaseFragment {

    /**
     * Invite row; initView shows it only under DataSource.isDowbload() and when the fragment was
     * not opened with isMainOpen.
     */
    @BindView(R.id.dIwz)
    View rl_invite;

    @BindView(R.id.dAmq)
    ProgressLineView progressLine;
    @BindView(R.id.divp)
    TextView tvAllFull;
    @BindView(R.id.dilI)
    TextView tvWatchVideo;
    @BindView(R.id.dAsU)
    TextView tvITitle;
    @BindView(R.id.djPu)
    TextView tvInvite;

    @BindView(R.id.dDFn)
    TextView tv_invite_text;
    @BindView(R.id.dGSA)
    TextView tv_title;
    @BindView(R.id.daro)
    SmartRefreshLayout swipeRefresh;

    /**
     * ly_year, ly_month and ly_month2 carry the yearly, weekly and monthly SkuDetails in their
     * tags (set in setText), and buyTopicProduct reads those tags.
     */
    @BindView(R.id.ddct)
    LinearLayout ly_year;
    @BindView(R.id.dhDK)
    LinearLayout ly_month;
    @BindView(R.id.dbfq)
    LinearLayout ly_remove_m;
    @BindView(R.id.deqD)
    LinearLayout ly_restore;
    /**
     * Trial row. Its tag is the trial product's SkuDetails, and it is hidden whenever the promo
     * row or an owned plan takes its place.
     */
    @BindView(R.id.dhgZ)
    LinearLayout ly_introductory;

    /**
     * Promo row. getPromo_code puts a PromoInfo in its tag, and showDialog2 requires that tag.
     */
    @BindView(R.id.dhch)
    LinearLayout ly_introductory2;

    @BindView(R.id.dbwy)
    TextView tv_introductory_m;

    @BindView(R.id.dhIi)
    TextView tv_month_m2;

    /**
     * Its tag holds the SkuDetails of the promo product, set by getPromo_code and read by
     * showDialog2.
     */
    @BindView(R.id.dgVe)
    TextView tv_introductory_m2;

    /**
     * tv_year_price2 and tv_month_price2 show the year and month cost worked out from the weekly
     * rate in setPrice; initView strikes them through.
     */
    @BindView(R.id.deBB)
    TextView tv_year_price2;
    @BindView(R.id.dDOa)
    TextView tv_month_price2;
    @BindView(R.id.dDKf)
    TextView tv_plan_num;
    @BindView(R.id.dGiQ)
    TextView tv_month_price;
    /**
     * Percent-off text for the yearly plan, set in setPrice.
     */
    @BindView(R.id.decw)
    TextView tv_year_price3;

    @BindView(R.id.dAkl)
    TextView tv_month_price3;

    @BindView(R.id.dDBa)
    TextView tv_title_5;

    @BindView(R.id.dIVj)
    TextView tv_title_7;

    @BindView(R.id.daJS)
    TextView tv_intr_price;

    @BindView(R.id.dCJf)
    TextView tv_intr_price1;

    @BindView(R.id.deSP)
    TextView tv_month_m;

    @BindView(R.id.dfkr)
    TextView tv_year_m;


    /**
     * Subscribed markers beside the plan rows; setTextSub hides them and RestoreResultTask
     * re-shows them for owned plans.
     */
    @BindView(R.id.detb)
    TextView tv_month_s;
    @BindView(R.id.dfDF)
    TextView tv_year_s;

    @BindView(R.id.dDsm)
    TextView tv_s_title;

    @BindView(R.id.dIca)
    LinearLayout rl_go_to_family;

    @BindView(R.id.disH)
    TextView tv_family_plan_txt;

    @BindView(R.id.daDw)
    TextView tv_restore_text;

    @BindView(R.id.djig)
    TextView tv_month_s2;

    @BindView(R.id.dITU)
    TextView tv_title3;
    @BindView(R.id.dIvf)
    TextView tv_title6;

    @BindView(R.id.dITb)
    TextView tv_title2;
    @BindView(R.id.daGA)
    TextView tv_item_remove_ad_dev;

    @BindView(R.id.dAOA)
    LinearLayout banner_container;
    private boolean isadshowing;
    /**
     * Source code from the arguments; it is passed into every analytics page-view and click
     * report.
     */
    private int mSource = SOURCE_SUBSCRIBE_DEFAULT;
    /**
     * True only after a successful billing setup and until a disconnect. It decides whether
     * restore taps and onResume refresh directly or reconnect first.
     */
    private boolean billingReady = false;
    private static final int SOURCE_SUBSCRIBE_DEFAULT = 1;

    @BindView(R.id.dDxm)
    LinearLayout ly_month2;

    @BindView(R.id.dAVt)
    LinearLayout ly_cast;

    @BindView(R.id.dCWa)
    LinearLayout ly_w_d;

    @BindView(R.id.dCqx)
    LinearLayout ly_w_s;

    @BindView(R.id.dBbk)
    LinearLayout ly_go_d;

    /**
     * Trial data captured by setText from the last non-family product that has an introductory
     * period; showDialog reads it.
     */
    private String mintroductoryPricePeriod, msubscriptionPeriod, msubscriptionPrice, mintroductoryPrice;
    /**
     * Set once the family plan text shows an introductory price, so later family products don't
     * overwrite it; this class never resets it.
     */
    private boolean hasFLowP;

    /**
     * SkuDetails of the trial product that showDialog's buy button purchases.
     */
    private SkuDetails mskuDetails;

    /**
     * Id of an owned subscription that matches the trial product, or empty when there is none.
     * setText resets it, PurchaseCheckTask and PromoCheckCallback write it, and
     * setQueryPurchaseHistoryType reads it.
     */
    String issub = "";

    /**
     * The item is a row tag. It is SkuDetails only after setText has run for that product.
     */
    private void buyTopicProduct(Object item) {
        if (item instanceof SkuDetails) {
            SkuDetails skuDetails = (SkuDetails) item;
            // The value from getActiveProductId is passed as the old purchase token. This turns
            // the flow into a replacement of the existing subscription, charged in full
            // immediately.
            String topicProduct = BillingManager.getInstance().getActiveProductId();
            if (!TextUtils.isEmpty(topicProduct)) {
                BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldSkuPurchaseToken(topicProduct).setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_FULL_PRICE).build();
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSubscriptionUpdateParams(subscriptionUpdateParams).setSkuDetails(skuDetails).build();
                billingClient.launchBillingFlow(mActivity, flowParams);
            } else {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                billingClient.launchBillingFlow(mActivity, flowParams);
            }
        } else {
            // No SkuDetails yet means the details never loaded, so the billing connection is
            // restarted and the user is told.
            initGooglePay();
            ToastUtils.showLong(ResourceUtils.getString(R.string.no_login_google_text));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible: report the page view, show the banner, and reload invite progress.
        if (isVisibleToUser) {
            Analytics.reportPageView(mSource, 1);
            if (getActivity() != null) {
                BannerAdManager.getInstance(getActivity()).showBanner(banner_container);
            }

            loadData();

            try {
                // showDialog and showDialog2 store this flag, so once it is set this path no
                // longer opens the trial popup.
                boolean isFirstOpenAdActivity = (boolean) SpUtils.get(getActivity(), "FIRST_OPEN_AD_ACTIVITY", false);
                if (DataSource.isDowbload() && !isFirstOpenAdActivity && !AdManager.getInstance().isMember() && AdManager.getInstance().isUnlocked()) {
                    showDialog();
                }
            } catch (Exception e) {
                // Failures here, such as a preference of another type, are swallowed.
                System.out.println();
            }
        }
        try {

            // Runs whether or not the fragment is visible. The tvITitle null check covers a hint
            // that arrives before the views are bound.
            if (((isVisibleToUser && AdManager.getInstance().adSkipCount == 1) || AdManager.getInstance().isUnlocked()) && tvITitle != null) {
                tvITitle.setText(LocalTextCache.getInstance().getString(459));
                tvWatchVideo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }


    /**
     * The arguments are read back in onViewCreated.
     */
    public static SubscriptionFragment2 newInstance(int source, String tid, boolean isMainOpen) {
        Bundle args = new Bundle();
        args.putInt("mSource", source);
        args.putString("mtID", tid);
        args.putBoolean("isMainOpen", isMainOpen);
        SubscriptionFragment2 fragment = new SubscriptionFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without isMainOpen, getBoolean returns false, so initView may show the invite row.
     */
    public static SubscriptionFragment2 newInstance(int source, String tid) {
        Bundle args = new Bundle();
        args.putInt("mSource", source);
        args.putString("mtID", tid);
        SubscriptionFragment2 fragment = new SubscriptionFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order id of the last purchase handled; a purchase with the same order id is ignored.
     */
    private String reportTag;

    private void handlePurchase(final Purchase purchase) {
        // Skips a purchase already handled or an activity that is no longer usable.
        if (TextUtils.equals(reportTag, purchase.getOrderId()) || !ResourceUtils.isActivityValid(getActivity())) {
            return;
        }
        List<Purchase> mSubscriptions = new ArrayList<>();
        mSubscriptions.add(purchase);
        // BillingManager's subscription list is replaced by this single purchase.
        BillingManager.getInstance().setSubscriptions(mSubscriptions);


        reportTag = purchase.getOrderId();

        if (UserSession.isLoggedIn()) {
            PurchaseRecord purchaseRecord = JsonUtils.fromJson(purchase.getOriginalJson(),
                    PurchaseRecord.class);
            List<PurchaseRecord> purchaseRecords = new ArrayList<>();
            purchaseRecords.add(purchaseRecord);

            // Server verification needs the loaded SkuDetails to find a price; without them
            // nothing is sent.
            if (mskuDetailsList != null && mskuDetailsList.size() > 0) {
                String price = "";
                // The introductory price is used when the product has one. For example, intro
                // "$0.99" and price "$4.99" send "$0.99"; an empty intro sends "$4.99".
                for (SkuDetails skuDetails : mskuDetailsList) {
                    if (TextUtils.equals(purchase.getSkus().get(0), skuDetails.getSku())) {
                        if (TextUtils.isEmpty(skuDetails.getIntroductoryPrice())) {
                            price = skuDetails.getPrice();
                        } else {
                            price = skuDetails.getIntroductoryPrice();
                        }
                    }
                }
                ApiRequests.verifyGooglePurchase(UserSession.getUser().uid, JsonUtils.toJson(purchaseRecords), price, "1", "1", new ApiCallback() {
                    @Override
                    public void onSuccess(int i, String json) {
                        SubscriptionVerifyResult mvBean = JsonUtils.fromJson(json, SubscriptionVerifyResult.class);
                        if (mvBean == null) {
                            return;
                        }

                        List<SubscriptionVerifyResult.Data> mvDatas = mvBean.getData();

                        // Only the first data entry is used.
                        SubscriptionVerifyResult.Data mvData = mvDatas.get(0);

                        if (mvData == null) {
                            return;
                        }

                        // A logout flag ends the handling before any subscription state is
                        // written.
                        if (mvData.getLogout() == 1) {
                            UserSession.logout(true);
                            return;
                        }

                        // Either flag equal to 1 marks the user subscribed on the server side.
                        if (mvData.getValue() == 1 || mvData.getVal() == 1) {
                            AdManager.getInstance().setServerSubscribed(true);
                        } else {
                            AdManager.getInstance().setServerSubscribed(false);
                        }

                        // Server fields are copied onto the cached user, which is then saved.
                        UserInfo mUserInfo = UserSession.getUser();
                        mUserInfo.fid = mvData.getFid();
                        mUserInfo.master = mvData.getMaster();
                        mUserInfo.val = mvData.getVal();
                        mUserInfo.pid = mvData.getPid();
                        mUserInfo.expires_date_ms = mvData.getExpires_date_ms();

                        UserSession.saveUser(null, mUserInfo);

                        String mItemId = mvData.getPid();
                        // Yes/no values are encoded as 1 and 2 for analytics, for example a member
                        // gives 1.
                        int mMember = AdManager.getInstance().isMember() ? 1 : 2;
                        String mValue = AdManager.getInstance().isSubscribed() ? "1" : "2";
                        String mSubscribed = mvData.getValue() == 1 ? "1" : "2";
                        String mVersion = mvData.getVal() == 1 ? "1" : "2";
                        String mReg_time = mvData.getMaster();
                        String mUid = mvData.getFid();
                        String mUserEmail = UserSession.getUser().email;
                        Analytics.logSubscriptionStatus(mItemId, mMember, 4, mValue, mSubscribed, mVersion, mReg_time, mUid, mUserEmail, mvData.getStartTimeMillis());

                    }

                    @Override
                    public void onFailure(int i, String json) {
                        // On failure, zeros are logged and the response text goes into the email
                        // slot.
                        Analytics.logSubscriptionStatus("0", 0, 4, "0", "0", "0", "0", "0", json, "0");
                    }
                });
            }

        }


        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                // Only a successful acknowledgement refreshes the screen. setTextSub(true) runs on
                // the UI thread, so RestoreResultTask treats it as a restore, with a toast and
                // reports.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setTextSub(true);
                            }
                        });
                    }

                    if (billingClient != null) {
                        // Active subscriptions are queried again and each first SKU is reported
                        // with its purchase time.
                        billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                if (list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        Purchase listItem = list.get(i);
                                        String str = listItem.getSkus().get(0);
                                        Analytics.reportPurchase(str, 1, 3, listItem.getPurchaseTime());
                                    }

                                }
                            }
                        });
                    }
                }
                System.out.println();

            }
        };


        // Only purchased, unacknowledged purchases are acknowledged; pending and already
        // acknowledged ones skip this step. Server verification above runs whatever the purchase
        // state.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }

        }

    }

    /**
     * Replaced by a new client on every initGooglePay call.
     */
    private BillingClient billingClient;


    private void initGooglePay() {
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                // A successful update handles each purchase, then clears the cache and removes the
                // banner views.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    for (Purchase purchase : list) {
                        handlePurchase(purchase);
                    }
                    CacheUtils.clear(getActivity());
                    banner_container.removeAllViews();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    System.out.println();
                } else {
                    System.out.println();
                }
            }
        };

        billingClient = BillingClient.newBuilder(getActivity())
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(
                new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                        // Only an OK setup sets billingReady and requests details; other codes
                        // leave the state unchanged.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            billingReady = true;
                            System.out.println();
                            // All six ids, three regular and three family, go in one
                            // subscription-type request.
                            List<String> skuList = new ArrayList<>();
                            skuList.add(ResourceUtils.getString(R.string.adfree_year_id));
                            skuList.add(ResourceUtils.getString(R.string.adfree_week_id));
                            skuList.add(ResourceUtils.getString(R.string.adfree_month_id2));

                            skuList.add(ResourceUtils.getString(R.string.family_adfree_year_id));
                            skuList.add(ResourceUtils.getString(R.string.family_adfree_week_id));
                            skuList.add(ResourceUtils.getString(R.string.family_adfree_month_id));


                            SkuDetailsParams.Builder params =
                                    SkuDetailsParams.newBuilder();
                            params.setSkusList(skuList).setType("subs");

                            billingClient.querySkuDetailsAsync(
                                    params.build(),
                                    new SkuDetailsResponseListener() {
                                        @Override
                                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                                            // Posted to the main thread because the result is
                                            // stored and views are changed.
                                            MainThreadRunner.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Stored even when null. handlePurchase checks for
                                                    // null, and getPromo_code needs it non-null.
                                                    mskuDetailsList = list;
                                                    if (list != null && list.size() > 0) {
                                                        // Stops at the first weekly product. The
                                                        // weekskudetail field keeps an earlier value if this
                                                        // response lacks one.
                                                        for (int i = 0; i < list.size(); i++) {
                                                            SkuDetails skuDetails = list.get(i);
                                                            if (TextUtils.equals(skuDetails.getSku(), ResourceUtils.getString(R.string.adfree_week_id))) {
                                                                weekskudetail = skuDetails;
                                                                break;
                                                            }
                                                        }

                                                        if (weekskudetail != null) {
                                                            String thisweekPrice = weekskudetail.getPrice();
                                                            if (!TextUtils.isEmpty(thisweekPrice)) {
                                                                setPrice(list, thisweekPrice);
                                                            }
                                                        }
                                                        // Fewer than three returned products hides the
                                                        // monthly row, for example when only two details
                                                        // come back.
                                                        if (list.size() < 3) {
                                                            ly_month2.setVisibility(View.GONE);
                                                        }
                                                    }

                                                    // Runs even for an empty or null list, so the family
                                                    // entry, markers and purchase query still update.
                                                    setTextSub(false);
                                                }
                                            });

                                        }
                                    });

                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        System.out.println();
                        billingReady = false;
                    }
                });
    }

    private SkuDetails weekskudetail = null;

    /**
     * Derives undiscounted year and month prices from the weekly price and shows the discount of
     * the real yearly and monthly prices against them.
     */
    private void setPrice(List<SkuDetails> list, String thisweekPrice) {
        try {
            // The first character is taken as the currency symbol and the rest is parsed as a
            // number. Any parse failure is caught below and leaves the views as they were.
            String currencySymbol = thisweekPrice.substring(0, 1);
            String price = thisweekPrice.substring(1, thisweekPrice.length());
            // For "$1.99": 1.99 / 7 × 365 ≈ 103.76 per year and 1.99 / 7 × 30 ≈ 8.53 per month,
            // formatted to two decimals.
            float yearPrice = Float.valueOf(price) / 7 * 365;
            float monthPrice = Float.valueOf(price) / 7 * 30;

            DecimalFormat df = new DecimalFormat("##0.00");
            String yearPriceFormatted = df.format(yearPrice);
            String monthPriceFormatted = df.format(monthPrice);

            NumberFormat percentFormat = NumberFormat.getPercentInstance();


            for (int i = 0; i < list.size(); i++) {
                SkuDetails skuDetails = list.get(i);
                String productId = skuDetails.getSku();
                String productPrice = skuDetails.getPrice();
                if (TextUtils.equals(productId, ResourceUtils.getString(R.string.adfree_year_id))) {
                    tv_year_price2.setText(currencySymbol + yearPriceFormatted);

                    String productAmount = productPrice.substring(1, productPrice.length());

                    // With a yearly price of "$29.99": 1 − 29.99 / 103.76 ≈ 0.711, which the
                    // percent format shows as "71%".
                    float percent = 1f - Float.valueOf(productAmount).floatValue() / yearPrice;
                    tv_year_price3.setText(String.format(ResourceUtils.getString(R.string.off), percentFormat.format(percent)));
                } else if (TextUtils.equals(productId, ResourceUtils.getString(R.string.adfree_month_id2))) {
                    tv_month_price2.setText(currencySymbol + monthPriceFormatted);


                    String productAmount = productPrice.substring(1, productPrice.length());
                    float percent = 1f - Float.valueOf(productAmount).floatValue() / monthPrice;
                    tv_month_price3.setText(String.format(ResourceUtils.getString(R.string.off), percentFormat.format(percent)));
                }
            }


        } catch (Exception e) {
            System.out.println();
        }
    }


    /**
     * SKU details from the last query. setTextSub, setText, getPromo_code and handlePurchase all
     * read this list.
     */
    private List<SkuDetails> mskuDetailsList;

    @OnClick({R.id.deqD, R.id.ddct, R.id.dhDK, R.id.dhgZ, R.id.dIwz, R.id.dDxm, R.id.dilI, R.id.dIca, R.id.dhch})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.deqD:
                Analytics.reportClick(5, mSource, 1);
                // Restore with the flag set: RestoreResultTask toasts and reports. Without a
                // connection it reconnects instead.
                if (billingReady) {
                    setTextSub(true);
                } else {
                    initGooglePay();
                    ToastUtils.showLong(ResourceUtils.getString(R.string.no_login_google_text));
                }
                break;
            case R.id.ddct:
                //年
                Analytics.reportClick(3, mSource, 1);
                buyTopicProduct(ly_year.getTag());
                break;
            case R.id.dDxm:
                //月
                Analytics.reportClick(2, mSource, 1);
                buyTopicProduct(ly_month2.getTag());
                break;
            case R.id.dhDK:
                //周
                Analytics.reportClick(7, mSource, 1);
                // ly_month holds the weekly product (setText tags it with the week id), which is
                // why this case is the weekly purchase.
                buyTopicProduct(ly_month.getTag());
                break;
            case R.id.dhgZ:
                //试用
                Analytics.reportClick(9, mSource, 1);
                buyTopicProduct(ly_introductory.getTag());
                // When hosted in OneTimePaidServiceActivity, the trial tap is also posted on RxBus
                // with its SkuDetails.
                if (getActivity()!=null && getActivity() instanceof OneTimePaidServiceActivity) {

                    if (ly_introductory.getTag() instanceof SkuDetails) {
                        RxBus.getInstance().post(new ClickDiscountSubscription((SkuDetails) ly_introductory.getTag(),1));
                    }
                }
                break;

            case R.id.dhch:
                //折扣
                Analytics.reportClick(12, mSource, 1);
                // Does nothing until getPromo_code has tagged both promo views.
                showDialog2();
                break;
            case R.id.dilI:
                //免广
                Analytics.reportClick(4, mSource, 1);
                showAdRewardedDialog();
                break;
            case R.id.dIwz:
                //邀请好友
                Analytics.reportClick(6, mSource, 1);
                showShareDialog(1);
                break;
            case R.id.dIca:
                //去家庭计划
                Analytics.reportClick(10, mSource, 1);
                BrowseActivity.startActivity(mActivity, mSource);
                break;
            default:
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.j5fade_cloud;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the field defaults stay in place.
        if (getArguments() != null) {
            mSource = getArguments().getInt("mSource");
            this.mtID = getArguments().getString("mtID");
            this.misMainOpen = getArguments().getBoolean("isMainOpen");
        }
        // loadData starts before initView attaches the refresh listener; its callbacks check for
        // null views.
        loadData();
        initView();
        if (mSource != 7)
            Analytics.reportPageView(mSource, 1);
    }

    private void initView() {
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            loadData();

        });
        // Extra feature rows and the invite row appear only under DataSource.isDowbload().
        if (DataSource.isDowbload()) {
            if ((boolean) SpUtils.get(ResourceUtils.getContext(), "MOVIE_TYPE", false)) {
                ly_cast.setVisibility(View.VISIBLE);
                ly_w_d.setVisibility(View.VISIBLE);
                ly_go_d.setVisibility(View.VISIBLE);
                ly_remove_m.setVisibility(View.VISIBLE);
                ly_w_s.setVisibility(View.VISIBLE);
                tv_title2.setText(LocalTextCache.getInstance().getString(779));
                tv_title3.setText(LocalTextCache.getInstance().getString(780));
            }
            if (!misMainOpen) {
                rl_invite.setVisibility(View.VISIBLE);
                tv_invite_text.setVisibility(View.VISIBLE);
            }
        }

        // Both struck-through views hold the computed undiscounted prices from setPrice.
        tv_month_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_year_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }

    private boolean misMainOpen;

    /**
     * Loads invite progress and shows one of three states; it also ends any running
     * pull-to-refresh.
     */
    private void loadData() {
        ApiRequests.verifyShareLink(new ApiCallback() {
            @Override
            public void onSuccess(int code, String json) {
                if (swipeRefresh != null)
                    swipeRefresh.finishRefresh();
                InviteProgress taskBean = JsonUtils.fromJson(json, InviteProgress.class);

                // If all invites are used, only the full text shows; with none used, everything is
                // hidden; otherwise the bar and a count show. For example, cnts 5 and cur_cnts 2
                // draw 2 of 5 and the text "(2/5)".
                if (taskBean.getData() != null) {
                    int cnts = taskBean.getData().getCnts(); // 邀请总数
                    int cur_cnts = taskBean.getData().getCur_cnts();// 当前邀请数

                    if (cur_cnts >= cnts) {
                        progressLine.setVisibility(View.GONE);
                        tvInvite.setVisibility(View.GONE);
                        tvAllFull.setVisibility(View.VISIBLE);

                        // Stores the full state; the partial branch clears it and the guide flag.
                        AppPrefs.putBoolean(SubscriptionFragment2.this.getContext(), "INVITE_FRIEND_FULL_NEW", true);
                    } else if (cur_cnts == 0) {
                        progressLine.setVisibility(View.GONE);
                        tvInvite.setVisibility(View.GONE);
                        tvAllFull.setVisibility(View.GONE);
                    } else {
                        AppPrefs.putBoolean(SubscriptionFragment2.this.getContext(), "INVITE_FRIEND_FULL_NEW", false);
                        AppPrefs.putBoolean(SubscriptionFragment2.this.getContext(), "IS_SHOW_GUIDE_INVITE_DIALOG", false);
                        tvAllFull.setVisibility(View.GONE);
                        progressLine.setVisibility(View.VISIBLE);
                        progressLine.updateProgress(cnts, cur_cnts);

                        tvInvite.setVisibility(View.VISIBLE);
                        tvInvite.setText("(" + cur_cnts + "/" + cnts + ")");

                    }
                }

            }

            @Override
            public void onFailure(int code, String json) {
                if (swipeRefresh != null)
                    swipeRefresh.finishRefresh();
            }
        });
    }

    /**
     * Shows a loading dialog while the invite info is fetched, then copies the invite link and
     * opens the share dialog. The dialog is dismissed on both outcomes.
     */
    public void showShareDialog(final int type) {
        final Dialog loading = new LoadingDialog(mActivity);
        loading.show();
        ApiRequests.getTakePartInfo(new ApiCallback() {
            @Override
            public void onSuccess(int i, String json) {
                if (null != loading && loading.isShowing()) {
                    loading.dismiss();
                }
                InviteInfo data = JsonUtils.fromJson(json, InviteInfo.class);

                if (data.getData() != null) {
                    // The static InviteConfig fields are filled before the links are built from
                    // them.
                    InviteConfig.inviteLink = data.getData().getInvite_link();
                    InviteConfig.inviteText = data.getData().getInvite_text();
                    InviteConfig.clientIp = data.getData().getClient_ip();

                    // The clipboard link adds para3 with the client IP; the link handed to
                    // ShareDialog stops after para2.
                    ClipboardUtil.copy(InviteConfig.inviteLink + AppPrefs.getString(App.getInstance(), "IDFA", "") + "&para2=" + InviteConfig.inviteId + "&para3=" + InviteConfig.clientIp);

                    String shareText = data.getData().getInvite_text();
                    new ShareDialog(mActivity, shareText, data.getData().getInvite_link() + AppPrefs.getString(App.getInstance(), "IDFA", "") + "&para2=" + InviteConfig.inviteId, type, mtID).show();
                }

            }

            @Override
            public void onFailure(int i, String json) {
                if (null != loading && loading.isShowing()) {
                    loading.dismiss();
                }
                ToastUtils.showToast(mActivity, LocalTextCache.getInstance().getString(275));
            }
        });
    }

    private String mtID;

    /**
     * Fetches a promo code and either shows the promo row in place of the trial or falls back to
     * setQueryPurchaseHistoryType. mskuDetailsList must be non-null, which holds after
     * initGooglePay has loaded details.
     */
    final void getPromo_code(String productId) {
        ApiRequests.getPromoCode(new ApiCallback() {
            @Override
            public void onSuccess(int i, String json) {
                PromoInfo mPromoInfo = JsonUtils.fromJson(json, PromoInfo.class);
                // Finds the SkuDetails for the promo product and tags it for showDialog2. For
                // example, price "$4.99" with period "P1W" gives "$4.99 / week".
                for (SkuDetails skuDetails : mskuDetailsList) {
                    String productId2 = skuDetails.getSku();
                    if (TextUtils.equals(productId2, mPromoInfo.data.pid)) {
                        tv_introductory_m2.setTag(skuDetails);
                        String productPrice = skuDetails.getPrice();
                        String period = skuDetails.getSubscriptionPeriod();
                        String unit = getUnit2(period);
                        tv_intr_price.setText(String.format(ResourceUtils.getString(R.string.intr_price3), mPromoInfo.data.len));
                        tv_intr_price1.setText(String.format(ResourceUtils.getString(R.string.intr_price2), productPrice + unit));
                        break;
                    }
                }
                // Tagged even when the promo is unusable; showDialog2 also needs the SkuDetails
                // tag, which stays unset when no product matches.
                ly_introductory2.setTag(mPromoInfo);

                // Both a product id and a code are needed to show the promo.
                if (!TextUtils.isEmpty(mPromoInfo.data.pid) && !TextUtils.isEmpty(mPromoInfo.data.code)) {
                    ly_introductory.setVisibility(View.GONE);
                    ly_introductory2.setVisibility(View.VISIBLE);
                    tv_intr_price.setVisibility(View.VISIBLE);
                    tv_intr_price1.setVisibility(View.VISIBLE);

                    // The promo product's regular row is hidden so it is not listed twice.
                    if (TextUtils.equals(mPromoInfo.data.pid, ResourceUtils.getString(R.string.adfree_week_id))) {
                        ly_month.setVisibility(View.GONE);
                    } else if (TextUtils.equals(mPromoInfo.data.pid, ResourceUtils.getString(R.string.adfree_year_id))) {
                        ly_year.setVisibility(View.GONE);
                    } else if (TextUtils.equals(mPromoInfo.data.pid, ResourceUtils.getString(R.string.adfree_month_id2))) {
                        ly_month2.setVisibility(View.GONE);
                    }
                } else {
                    // Without a usable promo, the trial or owned-plan layout is applied instead.
                    setQueryPurchaseHistoryType(productId);
                }
            }

            @Override
            public void onFailure(int i, String json) {
                setQueryPurchaseHistoryType(productId);
                System.out.println();
            }
        });
    }

    /**
     * Turns an ISO 8601 period such as "P3D" into "3 days" or "P1W" into "1 week". Only the
     * character after P is read as the count, so a single digit is expected. An unknown unit
     * letter returns an empty string.
     */
    private String getUnit(String period) {
        char countDigit = period.charAt(1);
        char unitLetter = period.charAt(2);

        // A count of 0 or 1 takes the singular form.
        int count = Integer.valueOf(String.valueOf(countDigit));
        String periodText = "";
        if (TextUtils.equals(unitLetter + "", "D")) {
            periodText = count + (count <= 1 ? " day" : " days");
        } else if (TextUtils.equals(unitLetter + "", "M")) {
            periodText = count + (count <= 1 ? " month" : " months");
        } else if (TextUtils.equals(unitLetter + "", "Y")) {
            periodText = count + (count <= 1 ? " year" : " years");
        } else if (TextUtils.equals(unitLetter + "", "W")) {
            periodText = count + (count <= 1 ? " week" : " weeks");
        }
        return periodText;
    }


    /**
     * Only the unit letter decides the suffix, for example "P1M" gives " / month". An unknown
     * letter gives an empty string.
     */
    private String getUnit2(String period) {
        char countDigit = period.charAt(1);
        char unitLetter = period.charAt(2);
        String suffix = "";
        if (TextUtils.equals(unitLetter + "", "D")) {
            suffix = " / day";
        } else if (TextUtils.equals(unitLetter + "", "M")) {
            suffix = " / month";
        } else if (TextUtils.equals(unitLetter + "", "Y")) {
            suffix = " / year";
        } else if (TextUtils.equals(unitLetter + "", "W")) {
            suffix = " / week";
        }
        return suffix;
    }

    // Shows the introductory offer unless the product is already subscribed, then hides the promo row.
    final void setQueryPurchaseHistoryType(String productId) {
        // The promo row is hidden in both branches; this method is the path taken whenever no
        // promo is shown.
        ly_introductory2.setVisibility(View.GONE);
        if (TextUtils.isEmpty(issub)) {
            ly_introductory.setVisibility(View.VISIBLE);
            tv_intr_price.setVisibility(View.VISIBLE);
            tv_intr_price1.setVisibility(View.VISIBLE);

            // Hides the regular row of the trial product so the same product isn't offered as both
            // trial and plan.
            if (TextUtils.equals(productId, ResourceUtils.getString(R.string.adfree_week_id))) {
                ly_month.setVisibility(View.GONE);
            } else if (TextUtils.equals(productId, ResourceUtils.getString(R.string.adfree_year_id))) {
                ly_year.setVisibility(View.GONE);
            } else if (TextUtils.equals(productId, ResourceUtils.getString(R.string.adfree_month_id2))) {
                ly_month2.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(issub)) {
            ly_introductory.setVisibility(View.GONE);
            tv_intr_price.setVisibility(View.GONE);
            tv_intr_price1.setVisibility(View.GONE);

            // The owned product's regular row is shown again, undoing a hide from an earlier trial
            // pass.
            if (TextUtils.equals(issub, ResourceUtils.getString(R.string.adfree_week_id))) {
                ly_month.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(issub, ResourceUtils.getString(R.string.adfree_year_id))) {
                ly_year.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(issub, ResourceUtils.getString(R.string.adfree_month_id2))) {
                ly_month2.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Fills the texts and tags for one product. For a non-family trial product it also starts the
     * asynchronous owned-plan check. Any exception is swallowed, leaving the rest of this
     * product's views unset.
     */
    private void setText(SkuDetails skuDetails, int i) {
        // Reset on every call so a stale result can't hide the trial; the checks started below set
        // it again.
        issub = "";
        try {
            String productPrice = skuDetails.getPrice();
            String unit = skuDetails.getDescription();
            String productId = skuDetails.getSku();

            String introductoryPrice = skuDetails.getIntroductoryPrice();
            String introductoryPricePeriod = skuDetails.getIntroductoryPricePeriod();
            String subscriptionPeriod = skuDetails.getSubscriptionPeriod();
            String periodSuffix = getUnit2(subscriptionPeriod);


            // Family products fill the plan-count text, and an introductory price wins and locks
            // the text. Without one, only the weekly family product writes its regular price.
            if (productId.contains("family") && !hasFLowP) {
                if (TextUtils.isEmpty(introductoryPricePeriod)) {
                    if (TextUtils.equals(productId, ResourceUtils.getString(R.string.family_adfree_week_id))) {
                        tv_plan_num.setText(StringFormatter.format(LocalTextCache.getInstance().getString(822), AppPrefs.getInt(mActivity, "FAMILY_COUNT_UP", 5), productPrice));
                    }
                } else {
                    tv_plan_num.setText(StringFormatter.format(LocalTextCache.getInstance().getString(822), AppPrefs.getInt(mActivity, "FAMILY_COUNT_UP", 5), introductoryPrice));
                    hasFLowP = true;
                }
            }

            // Trial handling applies only to non-family products with an introductory period.
            if (!TextUtils.isEmpty(introductoryPricePeriod)) {

                if (!productId.contains("family")) {
                    mintroductoryPricePeriod = introductoryPricePeriod;
                    mintroductoryPrice = introductoryPrice;
                    msubscriptionPeriod = subscriptionPeriod;
                    msubscriptionPrice = productPrice;
                    mskuDetails = skuDetails;

                    String trialLength = getUnit(introductoryPricePeriod);
                    ly_introductory.setTag(skuDetails);
                    tv_introductory_m.setText(introductoryPrice + " Trial");
                    tv_introductory_m2.setText(ResourceUtils.getString(R.string.Free_Trial));
                    tv_intr_price.setText(String.format(ResourceUtils.getString(R.string.intr_price), introductoryPrice, trialLength));
                    tv_intr_price1.setText(String.format(ResourceUtils.getString(R.string.intr_price2), productPrice + periodSuffix));

                    // Starts PurchaseQueryListener, then PurchaseCheckTask, then possibly
                    // PromoCheckCallback; these finish later and change the offer rows.
                    billingClient.queryPurchasesAsync("subs", new PurchaseQueryListener(this, productId));
                }
            }


            // The regular row text is price plus a space plus the suffix, for example "$4.99  /
            // week", and the row's tag becomes its SkuDetails.
            if (TextUtils.equals(productId, ResourceUtils.getString(R.string.adfree_week_id))) {
                tv_month_m.setText(productPrice + " " + periodSuffix);
                ly_month.setTag(skuDetails);
            } else if (TextUtils.equals(productId, ResourceUtils.getString(R.string.adfree_year_id))) {
                tv_year_m.setText(productPrice + " " + periodSuffix);
                ly_year.setTag(skuDetails);
            } else if (TextUtils.equals(productId, ResourceUtils.getString(R.string.adfree_month_id2))) {
                tv_month_m2.setText(productPrice + " " + periodSuffix);
                ly_month2.setTag(skuDetails);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Refreshes every product row, then the family entry, then queries the owned subscriptions to
     * re-mark plans. isRestore passes through to RestoreResultTask.
     */
    private void setTextSub(final boolean isRestore) {
        if (mskuDetailsList != null) {
            for (int i = 0; i < mskuDetailsList.size(); i++) {
                SkuDetails skuDetails = mskuDetailsList.get(i);
                setText(skuDetails, i);
            }
        }

        // Logged in: the family entry hides when a family plan exists. Logged out: it shows only
        // under DataSource.isDowbload().
        if (UserSession.isLoggedIn()) {
            if (UserSession.hasFamilyPlan()) {
                rl_go_to_family.setVisibility(View.GONE);
            } else {
                rl_go_to_family.setVisibility(View.VISIBLE);
            }
        } else {
            if (DataSource.isDowbload()) {
                rl_go_to_family.setVisibility(View.VISIBLE);
            } else {
                rl_go_to_family.setVisibility(View.GONE);
            }
        }

        // Markers are cleared before the query so plans no longer owned lose them;
        // RestoreResultTask re-shows current ones.
        tv_month_s.setVisibility(View.GONE);
        tv_month_s2.setVisibility(View.GONE);
        tv_year_s.setVisibility(View.GONE);


        if (billingClient != null) {
            billingClient.queryPurchasesAsync("subs", new RestoreQueryListener(this, isRestore));
        }
        tv_title.setText(ResourceUtils.getString(R.string.all_ads_removed_on));


    }

    /**
     * Called by RestoreResultTask when no subscription is active. The toast and empty-purchase
     * report happen only for a user restore; the subscribed flag is always cleared.
     */
    final void resetSub(boolean ifToast) {

        if (ifToast) {
            ToastUtils.showLong(ResourceUtils.getString(R.string.Not_subscribed));
            Analytics.reportPurchase("", 2, 2, 0L);
        }
        AdManager.getInstance().setSubscribed(false);
    }


    private void showAdRewardedDialog() {
        // The reward event is reported only when an ad is ready, but showRewarded is called either
        // way.
        if (RewardAdManager.getInstance(getActivity()).isReady()) {
            Analytics.reportRewardEvent(3);
        }
        RewardAdManager.getInstance(getActivity()).showRewarded();
    }


    /**
     * Builds the trial popup from the fields setText captured. Without a stored trial period it
     * returns before building.
     */
    private void showDialog() {
        if (TextUtils.isEmpty(mintroductoryPricePeriod)) {
            return;
        }
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View popupView = layoutInflater.inflate(R.layout.o1costume_tracked, null);

            PopupWindow popupWindow = new PopupBuilder(popupView, null).build();

            TextView tv_title = popupView.findViewById(R.id.dGSA);
            TextView tv_content = popupView.findViewById(R.id.dFMY);
            TextView tv_content2 = popupView.findViewById(R.id.dfYA);
            LinearLayout ly_buy1 = popupView.findViewById(R.id.dhgZ);
            TextView tv_buy = popupView.findViewById(R.id.dbwy);
            TextView tv_cancel_btn = popupView.findViewById(R.id.ddMq);

            String trialLength = getUnit(mintroductoryPricePeriod);


            String titleText = String.format(ResourceUtils.getString(R.string.Premium2), trialLength);
            // For example, "$0.99" with "P3D", then "$4.99" with "P1W", reads "$0.99 for 3 days,
            // then $4.99 / week".
            String offerText = mintroductoryPrice + " for " + trialLength + ", then " + msubscriptionPrice + getUnit2(msubscriptionPeriod);
            tv_title.setText(titleText);
            tv_content.setText(LocalTextCache.getInstance().getString(790));
            tv_content2.setText(offerText);
            tv_buy.setText(mintroductoryPrice + " Trial");
            tv_cancel_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


            // A tap on the popup root outside its child buttons dismisses it.
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.reportDialogClick(6, 4);
                    popupWindow.dismiss();
                }
            });

            ly_buy1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.reportDialogClick(4, 4);
                    // Buys the stored trial product, or reconnects and tells the user when none is
                    // stored.
                    if (mskuDetails != null) {
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(mskuDetails).build();
                        billingClient.launchBillingFlow(getActivity(), flowParams).getResponseCode();
                    } else {
                        initGooglePay();
                        ToastUtils.showLong(ResourceUtils.getString(R.string.no_login_google_text));
                    }

                    popupWindow.dismiss();

                }
            });
            tv_cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.reportDialogClick(2, 4);
                    popupWindow.dismiss();

                }
            });

            // Stored so setUserVisibleHint won't open the trial popup again.
            SpUtils.put(getActivity(), "FIRST_OPEN_AD_ACTIVITY", true);
            Analytics.reportDialogShow(4);
        } catch (Exception e) {
            System.out.println();
        }
    }

    /**
     * Builds the promo popup. It needs both the PromoInfo and SkuDetails tags set by
     * getPromo_code, and returns otherwise.
     */
    private void showDialog2() {
        final PromoInfo promoInfo = (PromoInfo) ly_introductory2.getTag();
        final SkuDetails skuDetails = (SkuDetails) tv_introductory_m2.getTag();

        if (promoInfo == null || skuDetails == null) {
            return;
        }
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View popupView = layoutInflater.inflate(R.layout.d12quick_skipped, null);

            PopupWindow popupWindow = new PopupBuilder(popupView, null).build();
            popupWindow.setFocusable(true);

            TextView tv_title = popupView.findViewById(R.id.dGSA);
            TextView tv_content = popupView.findViewById(R.id.dFMY);
            TextView tv_content2 = popupView.findViewById(R.id.dfYA);
            LinearLayout ly_buy1 = popupView.findViewById(R.id.dhgZ);
            TextView tv_buy = popupView.findViewById(R.id.dbwy);
            TextView tv_cancel_btn = popupView.findViewById(R.id.ddMq);

            String trialLength = getUnit(mintroductoryPricePeriod);


            tv_title.setText(LocalTextCache.getInstance().getString(865));


            // The promo begin and end are in seconds and are scaled to milliseconds before date
            // formatting.
            String validityText = LocalTextCache.getInstance().getString(680) + ": " + TimeUtils.formatUsDate(promoInfo.data.begin * 1000L) + " - " + TimeUtils.formatUsDate(promoInfo.data.end * 1000L);

            tv_content.setText(promoInfo.data.code);
            tv_content2.setText(validityText);

            // A long press copies the code and returns false, so the long click is not marked
            // consumed.
            tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("CODE", promoInfo.data.code);
                    cmb.setPrimaryClip(clipData);
                    ToastUtils.show("Copy Code");
                    return false;
                }
            });

            tv_buy.setText(LocalTextCache.getInstance().getString(862));
            tv_cancel_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.reportDialogClick(6, 4);
                    popupWindow.dismiss();
                }
            });

            ly_buy1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The code is put on the clipboard before the promo product's purchase flow
                    // starts.
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("CODE", promoInfo.data.code);
                    cmb.setPrimaryClip(clipData);

                    Analytics.reportDialogClick(5, 11);
                    if (skuDetails != null) {
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                        billingClient.launchBillingFlow(getActivity(), flowParams).getResponseCode();
                    } else {
                        initGooglePay();
                        ToastUtils.showLong(ResourceUtils.getString(R.string.no_login_google_text));
                    }

                    popupWindow.dismiss();

                }
            });
            tv_cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.reportDialogClick(2, 11);
                    popupWindow.dismiss();

                }
            });

            // Shares the first-open flag with showDialog, so showing this popup also stops the
            // trial popup.
            SpUtils.put(getActivity(), "FIRST_OPEN_AD_ACTIVITY", true);
            Analytics.reportDialogShow(11);
        } catch (Exception e) {
            System.out.println();
        }
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            BannerAdManager.getInstance(getActivity()).showBanner(banner_container);
        }

        // With a connection, refresh the rows now; otherwise initGooglePay refreshes them after
        // details load.
        if (billingReady) {
            setTextSub(false);
        } else {
            initGooglePay();
        }
    }

    /**
     * Sets the localized texts and makes the restore phrase inside the restore text a tappable
     * link.
     */
    @Override
    public void setViewText() {
        tvAllFull.setText(LocalTextCache.getInstance().getString(517));
        tvWatchVideo.setText(LocalTextCache.getInstance().getString(314));
        tvITitle.setText(LocalTextCache.getInstance().getString(459));

        tv_invite_text.setText(LocalTextCache.getInstance().getString(787));

        tv_title.setText(ResourceUtils.getString(R.string.all_ads_removed_on));

        tv_month_s.setText(" (" + ResourceUtils.getString(R.string.prodcat_sub_success) + ")");
        tv_month_s2.setText(" (" + ResourceUtils.getString(R.string.prodcat_sub_success) + ")");
        tv_year_s.setText(" (" + ResourceUtils.getString(R.string.prodcat_sub_success) + ")");
        tv_item_remove_ad_dev.setText(AppInfoUtil.getAppName(App.getInstance()));

        tv_title6.setText(LocalTextCache.getInstance().getString(799));
        tv_title_5.setText(LocalTextCache.getInstance().getString(798));
        tv_title_7.setText(LocalTextCache.getInstance().getString(795));

        tv_s_title.setText(LocalTextCache.getInstance().getString(847));

        String restoreText = ResourceUtils.getString(R.string.tap_Restore_text);
        String restoreLinkText = ResourceUtils.getString(R.string.tap_Restore_text2);
        SpannableString restoreSpan = new SpannableString(restoreText);

        // The link runs the same restore logic as the restore row.
        WebClickableSpan webClickableSpan = new WebClickableSpan(getContext(), "#6B5E47", new WebClickableSpan.onClockRestore() {
            @Override
            public void clockRestore() {
                Analytics.reportClick(5, mSource, 1);
                if (billingReady) {
                    setTextSub(true);
                } else {
                    initGooglePay();
                    ToastUtils.showLong(ResourceUtils.getString(R.string.no_login_google_text));
                }
            }


        });

        // The span covers the last occurrence of the link text, so the link text must appear in
        // restoreText; a missing match gives -1 and setSpan throws.
        int linkStart = restoreText.lastIndexOf(restoreLinkText);
        restoreSpan.setSpan(webClickableSpan, linkStart, linkStart + restoreLinkText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets taps reach the clickable span.
        tv_restore_text.setMovementMethod(LinkMovementMethod.getInstance());
        tv_restore_text.setHighlightColor(getResources().getColor(R.color.aat));
        tv_restore_text.setText(restoreSpan);

    }

}
