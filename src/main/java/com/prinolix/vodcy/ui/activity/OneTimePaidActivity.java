/*
 * Hosts a subscription fragment and uses Google Play Billing to track one-time ("inapp") products.
 * The billing client connects from onCreate when DataSource.isDowbload() is true and the user is
 * not a member, and from onResume whenever billingReady is false. Purchase queries flow through
 * PurchaseListener and PurchaseResultTask back into setOneTimeServiceStatus or resetSub, which set
 * AdManager's one-time-service flag. New purchases arrive through the purchases-updated listener
 * and go to handlePurchase. In main-open mode, tapping close can show a dialog offering the
 * one-time product whose day count matches the introductory period of the discount subscription
 * reported over RxBus.
 */
package com.prinolix.vodcy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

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
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.App;
import com.prinolix.vodcy.base.BaseActivity;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.core.utils.MainThreadRunner;
import com.prinolix.vodcy.util.ToastUtils;
import com.prinolix.vodcy.data.DataSource;
import com.prinolix.vodcy.data.event.ClickDiscountSubscription;
import com.prinolix.vodcy.ui.fragment.SubscriptionFragment2;
import com.prinolix.vodcy.ui.popwindow.PopupBuilder;
import com.prinolix.vodcy.util.Analytics;
import com.prinolix.vodcy.util.AppPrefs;
import com.prinolix.vodcy.util.BillingManager;
import com.prinolix.vodcy.util.LocalTextCache;
import com.prinolix.vodcy.util.ResourceUtils;
import com.prinolix.vodcy.util.RxBus;
import com.prinolix.vodcy.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Shares billingClient, billingReady, mOneTimeSkuDetailsList, discountSubSkuDetails and
 * mskuDetails between the billing callbacks, the close button and the offer dialog; every callback
 * that touches them is moved to the main thread first.
 */
public class OneTimePaidActivity extends BaseActivity {
    /**
     * Filled by OneTimePaidActivity_ViewBinding; initView dereferences ivBack and the close views,
     * so binding must have happened before it runs.
     */
    @BindView(R.id.dawZ)
    ImageView ivBack;

    @BindView(R.id.dGSA)
    TextView tvTitle;

    @BindView(R.id.dhmk)
    ImageView iv_close;

    @BindView(R.id.dcvz)
    FrameLayout iv_close_fl;

    /**
     * Entry source read from the intent, 1 when absent; passed to the fragment and to the
     * close-click analytics event.
     */
    private int mSource;
    private String mBgImg;//背景图片

    private SubscriptionFragment2 removeAdFragment;
    private boolean misMainOpen;

    /**
     * Product details from the inapp query; null until the query returns and also null if it
     * returns none; matchOnetimePaidService reads it.
     */
    private List<SkuDetails> mOneTimeSkuDetailsList;
    /**
     * Order id of the last purchase handled; handlePurchase skips a purchase with the same order
     * id, so a repeated update for one order is stored and acknowledged once.
     */
    private String reportTag;
    private BillingClient billingClient;
    /**
     * Set when the close button starts the offer path, so a later close tap finishes the screen
     * instead of querying again.
     */
    private boolean isshowOnetimePaidServiceDialog = false;
    /**
     * One-time product picked by matchOnetimePaidService; the dialog's buy button launches it and
     * PurchaseResultTask uses its description in the toast, hence package access.
     */
    SkuDetails mskuDetails;
    /**
     * Discount subscription taken from a ClickDiscountSubscription event; null until the fragment
     * posts one with clickLocation 2, which keeps the offer dialog from ever showing.
     */
    SkuDetails discountSubSkuDetails;
    // 点击折扣订阅按钮时置为 true
    boolean isClickDiscountSubBt = false;

    // 谷歌服务是否初始化的标记
    private boolean billingReady = false;

    public static void startActivity(Context context, int source, String bgImg) {
        Intent intent = new Intent(context, OneTimePaidActivity.class);
        intent.putExtra("mSource", source);
        intent.putExtra("mBgImg", bgImg);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload but also passes isMainOpen, which switches the screen to a close
     * button and enables the one-time offer on close.
     */
    public static void startActivity(Context context, int source, String bgImg, boolean isMainOpen) {
        Intent intent = new Intent(context, OneTimePaidActivity.class);
        intent.putExtra("mSource", source);
        intent.putExtra("isMainOpen", isMainOpen);
        intent.putExtra("mBgImg", bgImg);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a16disobeyed_credential;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSource = getIntent().getIntExtra("mSource", 1);
        misMainOpen = getIntent().getBooleanExtra("isMainOpen", false);
        mBgImg = getIntent().getStringExtra("mBgImg");
        // Main-open mode uses the fragment factory that also receives the flag.
        if (misMainOpen) {
            removeAdFragment = SubscriptionFragment2.newInstance(mSource, mBgImg, misMainOpen);
        } else {
            removeAdFragment = SubscriptionFragment2.newInstance(mSource, mBgImg);
        }
        toSubscribeEvents();
        setFragment(removeAdFragment, R.id.dHlb);
        initView();
        // Any exception from the checks or the billing setup is swallowed; billingReady then stays
        // false, so onResume tries initGooglePay again.
        try {
            if(DataSource.isDowbload()){
                if (!AdManager.getInstance().isMember()){
                    initGooglePay();
                }
            }
        } catch (Exception e) {
            System.out.println();
        }
    }

    /**
     * Builds a fresh BillingClient on each call, replacing the field, and connects it. On success
     * it marks billingReady and queries the five inapp products whose ids come from string
     * resources.
     */
    private void initGooglePay() {
        // 购买更新监听
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // 0 is the library's OK code and 1 its user-canceled code; only OK with a non-null
                // list is processed, one purchase at a time.
                if (billingResult.getResponseCode() == 0 && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == 1) {
                    System.out.println();
                    // 用户手动关闭pay界面
                } else {
                    System.out.println();
                }
            }
        };

        // The billing library requires enablePendingPurchases before build; the listener set here
        // receives every purchase made through launchBillingFlow.
        billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases().build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // billingReady gates both onResume's choice between refresh and reconnect and
                    // the close button's offer path.
                    billingReady = true;
                    // The BillingClient is ready. You can query purchases here.
                    System.out.println();

                    List<String> skuList = new ArrayList<>();
                    skuList.add(ResourceUtils.getString(R.string.onetime_paid_service_14_year));
                    skuList.add(ResourceUtils.getString(R.string.onetime_paid_service_14_month));
                    skuList.add(ResourceUtils.getString(R.string.onetime_paid_service_30_year));
                    skuList.add(ResourceUtils.getString(R.string.onetime_paid_service_7_month));
                    skuList.add(ResourceUtils.getString(R.string.onetime_paid_service_30_month));

                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // "inapp" selects one-time products; subscriptions are queried separately with
                    // "subs".
                    params.setSkusList(skuList).setType("inapp");

                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult pbillingResult, List<SkuDetails> skuDetailsList) {
                            // Posted to the main thread so the field write and the follow-up query
                            // run where UI code reads them.
                            MainThreadRunner.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Stored even when null or empty; the purchase refresh runs
                                    // only when at least one product came back.
                                    mOneTimeSkuDetailsList = skuDetailsList;
                                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                        setTextSub(false);
                                    }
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

    /**
     * Skips the purchase when offline as well; in that case reportTag stays unchanged, so the same
     * order can be processed by a later update.
     */
    private void handlePurchase(Purchase purchase) {
        if (!TextUtils.equals(reportTag, purchase.getOrderId()) && ResourceUtils.isNetworkAvailable(this)) {
            List<Purchase> moneyaddlyList = new ArrayList<>();
            moneyaddlyList.add(purchase);

            // Replaces BillingManager's one-time list with just this purchase; the full list is
            // restored when setTextSub's query completes.
            BillingManager.getInstance().setOneTimePurchases(moneyaddlyList);

            reportTag = purchase.getOrderId();
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                    // On a successful acknowledgement, refreshes the status with the success toast
                    // and reports every inapp purchase the client returns.
                    if (billingResult.getResponseCode() == 0) {
                        OneTimePaidActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setTextSub(true);
                            }
                        });

                        if (billingClient != null) {
                            billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                    if (list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            Purchase purchase = list.get(i);
                                            // Only the first product id of each purchase is
                                            // reported.
                                            Analytics.reportPurchase(purchase.getSkus().get(0), 1
                                                    , 3
                                                    , purchase.getPurchaseTime());
                                        }
                                    }
                                }
                            });
                        }

                    }
                    System.out.println();
                }
            };

            // State 1 is the library's PURCHASED state; pending purchases are stored above but
            // never acknowledged here.
            if (purchase.getPurchaseState() == 1) {
                // An already acknowledged purchase is stored but triggers neither the status
                // refresh nor the reports, because those run only inside the acknowledgement
                // callback.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(
                            purchase.getPurchaseToken()).build();

                    billingClient.acknowledgePurchase(
                            acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                }
            }

        }
    }

    private void initView() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Reports the click, then starts the offer path only when the download flag is set, the
        // offer has not started yet, the user is not a member, no ONE_TIME_PAID_INFO is saved,
        // billing is ready and a discount subscription is known; in every other case it finishes.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.reportClick(8, mSource, 2);
                try {
                    String onetime_paid_info = AppPrefs.getString(App.getInstance(), "ONE_TIME_PAID_INFO", "");
                    if (DataSource.isDowbload() && !isshowOnetimePaidServiceDialog && !AdManager.getInstance().isMember() && TextUtils.isEmpty(onetime_paid_info)) {
                        if (billingReady && discountSubSkuDetails != null) {
                            // The flag is set before the async query, so if the user already has
                            // subscriptions and no dialog appears, the screen stays open and the
                            // next tap finishes it.
                            isshowOnetimePaidServiceDialog = true;
                            //弹出一次性付费服务弹窗
                            queryPurchasesAsyncSUBS();
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                } catch (Exception ee) {

                }
            }
        });

        // Main-open mode hides the back arrow and shows the close button together with its frame.
        if (misMainOpen) {
            ivBack.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
            iv_close_fl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queries active subscriptions, stores them in BillingManager on the main thread, and looks
     * for a one-time offer only when there are none.
     */
    private void queryPurchasesAsyncSUBS() {
        if (billingClient != null) {
            billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            BillingManager.getInstance().setSubscriptions(list);

                            if (list.size() == 0) {
                                matchOnetimePaidService();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Maps the ISO 8601 introductory period P1W, P2W or P1M to 7, 14 or 30 days. It then matches
     * one-time product ids that contain the discount subscription id and whose text before the
     * first "_" equals that day count. Example: discount id "x" with P2W gives "14", so a product
     * "14_x" matches and its price is offered. Any other period leaves days empty, which matches
     * only an id starting with "_".
     */
    private void matchOnetimePaidService(){
        if (mOneTimeSkuDetailsList != null && discountSubSkuDetails != null){
            String discountPeriod = discountSubSkuDetails.getIntroductoryPricePeriod();
            if (TextUtils.isEmpty(discountPeriod)) return;
            String days = "";
            switch (discountPeriod){
                case "P1W":
                    days = "7";
                    break;
                case "P2W":
                    days = "14";
                    break;
                case "P1M":
                    days = "30";
                    break;
            }
            for (int i=0;i<mOneTimeSkuDetailsList.size();i++){
                SkuDetails skuDetails = mOneTimeSkuDetailsList.get(i);
                String skuDetails_subId = skuDetails.getSku();
                if (skuDetails_subId.contains(discountSubSkuDetails.getSku())&&skuDetails_subId.contains("_")){
                    String iddays = skuDetails_subId.substring(0,skuDetails_subId.indexOf("_"));
                    if (TextUtils.equals(iddays,days)){
                        // Every matching product opens its own dialog, and mskuDetails ends as the
                        // last match; it is set after the dialog is built but before any buy tap
                        // can read it.
                        showOnetimePaidServiceDialog(skuDetails.getPrice(), days);
                        mskuDetails = skuDetails;
                    }
                }
            }
        }
    }

    /**
     * Refreshes the one-time state from the user's inapp purchases. PurchaseListener posts the
     * result to PurchaseResultTask, and isShowSuccess decides whether that task shows a toast and
     * reports analytics. Does nothing while billingClient is null.
     */
    private void setTextSub(boolean isShowSuccess) {
        if (billingClient != null) {
            billingClient.queryPurchasesAsync("inapp", new PurchaseListener(this, isShowSuccess));
        }
    }

    /**
     * 重置一次性付费状态
     *
     * @param isShowPay 是否提示未订阅
     */
    final void resetSub(boolean isShowPay) {
        // Called by PurchaseResultTask when the inapp query returns no purchases; isShowPay is
        // true only on the post-acknowledgement refresh.
        if (isShowPay) {
            // toast订阅失败
            ToastUtils.show(ResourceUtils.getString(R.string.Not_subscribed));

            Analytics.reportPurchase("", 2
                    , 2
                    , 0);
        }

        AdManager.getInstance().setOneTimeService(false);
    }

    /**
     * 根据一次性付费情况 改变 vip_status的状态
     */
    final void setOneTimeServiceStatus(List<Purchase> purchases) {
        // An empty list leaves the flag as it is; resetSub handles that case instead.
        int size = purchases.size();
        if (size == 0) {
            return;
        }
        // AdManager's timestamp is used as the current time in milliseconds; zero or negative is
        // treated as unknown and clears the flag.
        long mRealTime = AdManager.getInstance().timestamp;

        if (mRealTime <= 0) {
            AdManager.getInstance().setOneTimeService(false);
            return;
        }

        // The first purchase still within its day window sets the flag and stops the loop; an
        // expired purchase earlier in the list sets it false first, which a later active one then
        // overrides. Example: "14_x" bought 10 days before the timestamp gives 864000000 ms, under
        // 14 days of 1209600000 ms, so it is active.
        for (int i = 0; i < size; i++) {
            Purchase purchase = purchases.get(i);
            long mPurchaseTime = purchase.getPurchaseTime();
            String subId = purchase.getSkus().get(0);

            // 商品ID以天数开头，如 "14_..."
            String iddays = "";
            if (subId.contains("_")) {
                iddays = subId.substring(0, subId.indexOf("_"));
            }
            if (!TextUtils.isEmpty(iddays)) {
                long dif = mRealTime - mPurchaseTime;
                // Long.parseLong throws NumberFormatException if the prefix is not a number, for
                // example "abc_x"; this method does not catch it.
                long day = Long.parseLong(iddays) * 24 * 60 * 60 * 1000L;
                if (dif < day) {
                    AdManager.getInstance().setOneTimeService(true);
                    break;
                } else {
                    AdManager.getInstance().setOneTimeService(false);
                }
            }
        }
    }

    /**
     * Listens to the app-wide RxBus on the main thread; only ClickDiscountSubscription events with
     * clickLocation 2 are used, and they record the discount subscription the offer is matched
     * against.
     */
    public void toSubscribeEvents(){
        RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object vo) {
                        if (vo != null && vo instanceof ClickDiscountSubscription){
                            ClickDiscountSubscription bus = (ClickDiscountSubscription) vo;
                            if (bus != null){
                                if (bus.clickLocation == 2){
                                    isClickDiscountSubBt = true;
                                    discountSubSkuDetails = bus.subSkuDetails;
                                }
                            }
                        }
                    }
                })
                .subscribe(RxBus.noOpAction());
    }

    /**
     * Fills the offer layout with the period and price. Example: price "$1.99" and days "14" give
     * "$1.99 for 2 weeks" in the price line and the subtitle. Tapping the background dismisses the
     * popup, the buy row launches the purchase, and the close text dismisses and finishes. All
     * exceptions are swallowed.
     */
    private void showOnetimePaidServiceDialog(String oneTimeSubPrice, String iddays) {
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.k14contained_storage, null);
            PopupWindow popupWindow = new PopupBuilder(view, null).build();

            TextView tvTitle = view.findViewById(R.id.dGSA);
            TextView tvSubtitle = view.findViewById(R.id.dFMY);
            LinearLayout cl_1TimePay = view.findViewById(R.id.dhgZ);
            TextView tvPrice = view.findViewById(R.id.dbwy);
            TextView tvClose = view.findViewById(R.id.ddMq);

            String period = getPeriod(iddays);
            tvTitle.setText(String.format(ResourceUtils.getString(R.string.Premium2), period));

            String txt = oneTimeSubPrice + " for " + period;
            tvSubtitle.setText(txt + ", " + LocalTextCache.getInstance().getString(869));
            tvPrice.setText(txt);

            tvClose.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.reportDialogClick(2, 9);
                    popupWindow.dismiss();
                }
            });

            cl_1TimePay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.reportDialogClick(4, 9);
                    if (mskuDetails != null) {
                        // The outcome of the flow arrives through the purchases-updated listener
                        // and handlePurchase; the returned response code is not used.
                        billingClient.launchBillingFlow(OneTimePaidActivity.this, BillingFlowParams.newBuilder().setSkuDetails(mskuDetails).build()).getResponseCode();
                    } else {
                        // Without product details, reconnects billing and shows the
                        // no_login_google_text message instead of launching a purchase.
                        initGooglePay();
                        ToastUtils.show(ResourceUtils.getString(R.string.no_login_google_text));
                    }
                    popupWindow.dismiss();
                }
            });

            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.reportDialogClick(2, 9);
                    popupWindow.dismiss();
                    finish();
                }
            });

            // Records in SpUtils that the offer was presented; this key is not read anywhere in
            // this class.
            SpUtils.put(OneTimePaidActivity.this, "ONE_TIME_PAID_SERVICE_FLAG_VIP_GUIDE", Boolean.TRUE);
            Analytics.reportDialogShow(9);
        } catch (Exception ex) {
            System.out.println();
        }
    }

    /**
     * Runs on every return to the screen, refreshing purchases if billing is connected and
     * otherwise reconnecting.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (billingReady) {
            //查询购买记录
            setTextSub(false);
        } else {
            // 谷歌支付初始化
            initGooglePay();
        }

    }


    /**
     * Turns a day count into display text; any value other than 7, 14 or 30 returns an empty
     * string.
     */
    private String getPeriod(String iddays) {
        String period = "";
        switch (iddays){
            case "7":
                period = "1 weeks";
                break;
            case "14":
                period = "2 weeks";
                break;
            case "30":
                period = "1 month";
                break;
        }
        return period;
    }
}
