/*
 * Hosts a subscription fragment and uses the Play Billing client to sell one-time (inapp) service
 * products and track whether one is still active. onCreate reads the launch extras, listens on
 * RxBus for a discount-subscription click, wires the back and close buttons and picks a fragment.
 * initGooglePay connects billing and queries five inapp SKUs. setTextSub then passes owned
 * purchases through SubStatusListener and SubStatusUpdater, which call back into resetSub and
 * setOneTimeServiceStatus. When the screen was opened from the main screen, closing it can instead
 * check subscriptions and offer a matching one-time product in a popup.
 */
package com.prinolix.vodcy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.facebook.CallbackManager;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.App;
import com.prinolix.vodcy.base.BaseActivity;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.core.utils.MainThreadRunner;
import com.prinolix.vodcy.util.ToastUtils;
import com.prinolix.vodcy.data.DataSource;
import com.prinolix.vodcy.data.event.ClickDiscountSubscription;
import com.prinolix.vodcy.data.event.ShareResult;
import com.prinolix.vodcy.ui.fragment.SubscriptionFragment;
import com.prinolix.vodcy.ui.fragment.SubscriptionFragment2;
import com.prinolix.vodcy.ui.popwindow.PopupBuilder;
import com.prinolix.vodcy.util.AppPrefs;
import com.prinolix.vodcy.util.Analytics;
import com.prinolix.vodcy.util.BillingManager;
import com.prinolix.vodcy.util.LocalTextCache;
import com.prinolix.vodcy.util.ResourceUtils;
import com.prinolix.vodcy.util.RxBus;
import com.prinolix.vodcy.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OneTimePaidServiceActivity extends BaseActivity {


    @BindView(R.id.dawZ)
    ImageView ivBack;
    @BindView(R.id.dhmk)
    ImageView iv_close;
    @BindView(R.id.dGSA)
    TextView tvTitle;

    public static final int MT_DETAIL_CODE = 0X84;
    private SubscriptionFragment2 subscriptionFragment2;
    private SubscriptionFragment subscriptionFragment;
    /**
     * Set once the close button starts the offer flow, so a later close tap finishes the activity
     * instead of querying again.
     */
    private boolean isshowOnetimePaidServiceDialog = false;

    /**
     * Set by the RxBus handler when a ClickDiscountSubscription event with clickLocation 1
     * arrives.
     */
    boolean isClickDiscountSubBt = false;
    /**
     * The one-time product chosen by matchOnetimePaidService; the popup's pay button buys it, and
     * SubStatusUpdater reads its description for the success toast.
     */
    SkuDetails mskuDetails;
    //一次性订阅数据
    private List<SkuDetails> mOneTimeSkuDetailsList;
    //一次性订阅discount数据
    SkuDetails discountSubSkuDetails;
    /**
     * Launches with only a source; isMainOpen then defaults to false, so initView leaves the back
     * and close buttons as the layout defines them and the close-time offer never runs.
     */
    public static void startActivity(Context context, int source) {
        Intent intent = new Intent(context, OneTimePaidServiceActivity.class);
        intent.putExtra("mSource", source);
        context.startActivity(intent);
    }

    /**
     * Passing isMainOpen true hides the back button, shows the close button and lets a close tap
     * lead to the one-time offer.
     */
    public static void startActivity(Context context, int source, boolean isMainOpen) {
        Intent intent = new Intent(context, OneTimePaidServiceActivity.class);
        intent.putExtra("mSource", source);
        intent.putExtra("isMainOpen", isMainOpen);
        context.startActivity(intent);
    }

    /**
     * Starts for a result under requestCode; mtID is forwarded to whichever subscription fragment
     * onCreate creates.
     */
    public static void startActivity(Activity activity, int source, String mt_id, int requestCode) {
        Intent intent = new Intent(activity, OneTimePaidServiceActivity.class);
        intent.putExtra("mSource", source);
        intent.putExtra("mtID", mt_id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l18forget_task;
    }

    private int mSource;
    private String mtID;
    public CallbackManager callbackManager;
    private String reportTag;
    private boolean misMainOpen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mSource defaults to 1 when the extra is absent; it goes to the fragment and to the
        // close-button click report.
        mSource = getIntent().getIntExtra("mSource", 1);
        mtID = getIntent().getStringExtra("mtID");
        misMainOpen = getIntent().getBooleanExtra("isMainOpen", false);
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        toSubscribeEvents();
        initView();
        // Strip builds get SubscriptionFragment and skip billing setup here; other builds get
        // SubscriptionFragment2 and may start billing at once.
        if (AdManager.getInstance().isStripApp()) {
            subscriptionFragment = SubscriptionFragment.newInstance(mSource, mtID);
            setFragment(subscriptionFragment, R.id.dHlb);
        } else {
            if (misMainOpen) {
                subscriptionFragment2 = SubscriptionFragment2.newInstance(mSource, mtID, misMainOpen);
            } else {
                subscriptionFragment2 = SubscriptionFragment2.newInstance(mSource, mtID);
            }
            setFragment(subscriptionFragment2, R.id.dHlb);
            try {
                ((Boolean) SpUtils.get(this, "ONE_TIME_PAID_SERVICE_FLAG_VIP_GUIDE", Boolean.FALSE)).booleanValue();

                // Billing starts here only when DataSource.isDowbload is true and the user is not
                // a member; onResume still calls initGooglePay whenever billingReady is false.
                if (DataSource.isDowbload()) {
                    if (!AdManager.getInstance().isMember()) {
                        initGooglePay();
                    }
                }
            } catch (Exception exception) {
                System.out.println();
            }
        }
    }

    /**
     * True only between a successful billing setup and a service disconnect; onResume and the
     * close button read it.
     */
    private boolean billingReady = false;

    protected String pageName() {
        return null;
    }

    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so while billingReady is false a connection
        // attempt starts here; once ready, this only re-reads owned inapp purchases to refresh the
        // one-time service state.
        if (billingReady) {
            setTextSub(false);
        } else {
            initGooglePay();
        }
    }

    /**
     * @param days onetime服务的天数 7,14,30
     */
    private String getPeriod(String days) {
        // Maps a day count to display text, e.g. "14" becomes "2 weeks"; any other value yields an
        // empty string.
        switch (days) {
            case "7":
                return "1 weeks";
            case "14":
                return "2 weeks";
            case "30":
                return "1 month";
        }
        return "";
    }

    private BillingClient billingClient;

    private void initGooglePay() {
        // The billing library calls this after launchBillingFlow. Response code 0 (OK) with a list
        // sends each purchase to handlePurchase; code 1 (USER_CANCELED) and other codes are only
        // printed.
        PurchasesUpdatedListener purchasesUpdatedListener = (i, list) -> {
            if (i.getResponseCode() == 0 && list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            } else if (i.getResponseCode() == 1) {
                System.out.println();
            } else
                System.out.println();
        };
        // enablePendingPurchases lets the client report purchases still awaiting payment;
        // handlePurchase acknowledges only those already in state 1 (PURCHASED).
        billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult iapResult) {
                if (iapResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingReady = true;
                    System.out.println();

                    // The five inapp product ids come from string resources;
                    // matchOnetimePaidService and setOneTimeServiceStatus expect each id to start
                    // with a day count before its first underscore.
                    List<String> onePurchase = new ArrayList<>();
                    onePurchase.add(ResourceUtils.getString(R.string.onetime_paid_service_14_year));
                    onePurchase.add(ResourceUtils.getString(R.string.onetime_paid_service_14_month));
                    onePurchase.add(ResourceUtils.getString(R.string.onetime_paid_service_30_year));
                    onePurchase.add(ResourceUtils.getString(R.string.onetime_paid_service_7_month));
                    onePurchase.add(ResourceUtils.getString(R.string.onetime_paid_service_30_month));

                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(onePurchase).setType("inapp");
                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> list) {
                            // The list is stored and acted on through MainThreadRunner, so the
                            // field and the status refresh are handled on the main thread.
                            MainThreadRunner.post(new Runnable() {
                                @Override
                                public void run() {
                                    mOneTimeSkuDetailsList = list;
                                    // A null or empty result stores no usable products, so
                                    // matchOnetimePaidService later returns early or finds
                                    // nothing.
                                    if (list != null && list.size() > 0) {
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
                // Nothing reconnects here; the next onResume sees billingReady false and calls
                // initGooglePay again.
                billingReady = false;
            }
        });
    }

    public void toSubscribeEvents() {
        // Events are observed on the main thread, so the discount fields are written on the same
        // thread that reads them in the close handler.
        RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (null != o) {
                    if (o instanceof ClickDiscountSubscription) {
                        ClickDiscountSubscription subscription = (ClickDiscountSubscription) o;
                        // clickLocation 1 marks the discount subscription button; its SkuDetails
                        // later supply the intro period and SKU that matchOnetimePaidService
                        // matches against.
                        if (subscription != null && subscription.clickLocation == 1) {
                            //用户点击了discount sub
                            isClickDiscountSubBt = true;
                            discountSubSkuDetails = subscription.subSkuDetails;
                        }
                    }
                }
            }
        }).subscribe(RxBus.noOpAction());
    }

    private void initView() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.reportClick(8, mSource, 1);
                try {
                    ((Boolean) SpUtils.get(OneTimePaidServiceActivity.this, "ONE_TIME_PAID_SERVICE_FLAG_VIP_GUIDE", Boolean.FALSE)).booleanValue();
                    String oneTime = AppPrefs.getString(App.getInstance(), "ONE_TIME_PAID_INFO", "");
                    // Finishes at once unless every gate passes: downloads allowed, offer not yet
                    // shown, user not a member and no ONE_TIME_PAID_INFO saved, opened from the
                    // main screen, billing ready and a discount subscription chosen.
                    if (!DataSource.isDowbload() || isshowOnetimePaidServiceDialog || AdManager.getInstance().isMember() || !TextUtils.isEmpty(oneTime)) {
                        finish();
                        return;
                    }
                    if (!misMainOpen) {
                        finish();
                        return;
                    }
                    if (!billingReady || discountSubSkuDetails == null) {
                        finish();
                        return;
                    }
                    // Set before the async query, so another close tap finishes instead of
                    // starting a second query; if no offer ends up shown, that next tap simply
                    // closes the screen.
                    isshowOnetimePaidServiceDialog = true;
                    queryPurchasesAsyncSUBS();
                } catch (Exception ex) {
                }
            }
        });

        // Only a main-screen launch swaps the back button for the close button that carries the
        // offer logic.
        if (misMainOpen) {
            ivBack.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
        }

    }

    private void matchOnetimePaidService() {
        if (mOneTimeSkuDetailsList == null || discountSubSkuDetails == null) {
            return;
        }
        // ISO 8601 period of the subscription's introductory price, e.g. "P2W" maps to period "14"
        // below; other periods keep period empty.
        String discountPeriod = discountSubSkuDetails.getIntroductoryPricePeriod();
        if (TextUtils.isEmpty(discountPeriod)) {
            return;
        }
        String period = "";
        switch (discountPeriod) {
            case "P1W":
                period = "7";
                break;
            case "P2W":
                period = "14";
                break;
            case "P1M":
                period = "30";
                break;
        }
        int selSize = mOneTimeSkuDetailsList.size();
        for (int i = 0; i < selSize; i++) {
            SkuDetails skuDetails = mOneTimeSkuDetailsList.get(i);
            String productID = skuDetails.getSku();
            // A product qualifies when its id contains the discount subscription's SKU and its
            // text before the first underscore equals the day count. For example, with discount
            // SKU s and period "14", id "14_s" matches and "30_s" does not.
            if (productID.contains(discountSubSkuDetails.getSku())
                    && productID.contains("_")) {
                String matchPeriod = productID.substring(0, productID.indexOf("_"));
                if (TextUtils.equals(matchPeriod, period)) {
                    // mskuDetails is set after the dialog is built, which works because the pay
                    // button reads it only when tapped; the loop does not stop, so with several
                    // matches the last one is kept.
                    showOnetimePaidServiceDialog(skuDetails.getPrice(), period);
                    mskuDetails = skuDetails;
                }
            }
        }
    }

    private void queryPurchasesAsyncSUBS() {
        if (billingClient != null) {
            // "subs" queries owned subscriptions; the list is stored in BillingManager before the
            // no-subscription check below.
            billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            BillingManager.getInstance().setSubscriptions(list);
                            //没有订阅时才推荐一次性服务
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
     * Re-reads owned inapp purchases. SubStatusListener posts the result to SubStatusUpdater,
     * which updates BillingManager and AdManager and shows a toast and analytics only when
     * showToast is true.
     */
    private void setTextSub(boolean showToast) {
        if (billingClient != null) {
            billingClient.queryPurchasesAsync("inapp", new SubStatusListener(this, showToast));
        }
    }

    private void showOnetimePaidServiceDialog(String price, String period) {
        try {
            View contentView = LayoutInflater.from(this).inflate(R.layout.k14contained_storage, null);
            final PopupWindow popup = new PopupBuilder(contentView, null).build();
            TextView tv_title = contentView.findViewById(R.id.dGSA);
            TextView tv_discribe = contentView.findViewById(R.id.dFMY);
            LinearLayout ly_pay = contentView.findViewById(R.id.dhgZ);
            TextView tv_price = contentView.findViewById(R.id.dbwy);
            TextView tv_dissmiss = contentView.findViewById(R.id.ddMq);
            // period arrives as a day count and becomes text, e.g. price "$2.99" with "7" gives
            // the line "$2.99 for 1 weeks".
            period = getPeriod(period);
            tv_title.setText(String.format(ResourceUtils.getString(R.string.Premium2), period));
            String priceText = price + " for " + period;
            tv_discribe.setText(priceText + ", " + LocalTextCache.getInstance().getString(869));
            tv_price.setText(priceText);
            tv_dissmiss.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // A tap on the dialog's content root only dismisses it, while the underlined dismiss
            // link below also finishes the activity.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.reportDialogClick(2, 9);
                    popup.dismiss();
                }
            });
            ly_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.reportDialogClick(4, 9);
                    // A null mskuDetails means no product was matched, so billing is restarted and
                    // a toast is shown instead of a purchase.
                    if (mskuDetails != null) {
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(mskuDetails)
                                .build();
                        // The purchase outcome arrives through the PurchasesUpdatedListener set in
                        // initGooglePay, not through this return value.
                        billingClient.launchBillingFlow(OneTimePaidServiceActivity.this, billingFlowParams).getResponseCode();
                    } else {
                        initGooglePay();
                        ToastUtils.show(ResourceUtils.getString(R.string.no_login_google_text));
                    }
                    popup.dismiss();
                }
            });
            tv_dissmiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.reportDialogClick(2, 9);
                    popup.dismiss();
                    finish();
                }
            });
            // Saves that the one-time offer has been shown.
            SpUtils.put(OneTimePaidServiceActivity.this, "ONE_TIME_PAID_SERVICE_FLAG_VIP_GUIDE", Boolean.TRUE);
            Analytics.reportDialogShow(9);

        } catch (Exception ex) {
            System.out.println();
        }
    }

    //重置为未订阅状态
    final void resetSub(boolean showToast) {
        // SubStatusUpdater calls this when no inapp purchases are owned; the toast and analytics
        // report happen only when showToast is true, as after an acknowledged purchase.
        if (showToast) {
            ToastUtils.show(ResourceUtils.getString(R.string.Not_subscribed));
            Analytics.reportPurchase("", 2, 2, 0);
        }
        AdManager.getInstance().setOneTimeService(false);
    }

    //根据购买记录设置一次性服务状态
    final void setOneTimeServiceStatus(List<Purchase> purchases) {
        // An empty list returns without touching AdManager; SubStatusUpdater calls this only for
        // non-empty lists.
        int size = purchases.size();
        if (size == 0) {
            return;
        }
        // AdManager.timestamp serves as the current time in milliseconds, like getPurchaseTime; a
        // value of 0 or less clears the service.
        long startTimestamp = AdManager.getInstance().timestamp;
        if (startTimestamp <= 0) {
            AdManager.getInstance().setOneTimeService(false);
            return;
        }
        // Any purchase still inside its day window sets the service true and returns; each expired
        // one sets it false and the loop goes on, so a later valid purchase still wins.
        for (int i = 0; i < size; i++) {
            Purchase purchase = purchases.get(i);
            String productId = purchase.getSkus().get(0);
            String matchPeriod = "";
            if (productId.contains("_")) {
                matchPeriod = productId.substring(0, productId.indexOf("_"));
            }
            if (!TextUtils.isEmpty(matchPeriod)) {
                // Example: product "7_x" bought 3 days before the timestamp gives 259200000 <
                // 604800000 (7 days in ms), so the service is active. Ids without an underscore
                // are skipped, and a non-numeric prefix makes parseLong throw
                // NumberFormatException.
                long xDay = Long.parseLong(matchPeriod);
                if (startTimestamp - purchase.getPurchaseTime() < xDay * 24 * 60 * 60 * 1000) {
                    AdManager.getInstance().setOneTimeService(true);
                    return;
                }
                AdManager.getInstance().setOneTimeService(false);
            }
        }
    }

    private void handlePurchase(Purchase purchase) {
        // reportTag holds the last handled order id, so a repeated callback for the same order is
        // ignored; without network nothing is recorded or acknowledged.
        if (!TextUtils.equals(reportTag, purchase.getOrderId()) && ResourceUtils.isNetworkAvailable(this)) {
            List<Purchase> onePurchases = new ArrayList<>();
            onePurchases.add(purchase);
            BillingManager.getInstance().setOneTimePurchases(onePurchases);
            reportTag = purchase.getOrderId();

            AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(@NonNull BillingResult iapResult) {
                    // On a successful acknowledgement the status refresh runs with the toast
                    // enabled, and each owned inapp purchase is reported to Analytics by its first
                    // SKU.
                    if (iapResult.getResponseCode() == 0) {
                        // The acknowledgement callback may not be on the UI thread, so the refresh
                        // that can show a toast is moved there.
                        runOnUiThread(() -> setTextSub(true));
                        if (billingClient != null) {
                            billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                    if (list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            Purchase inappPurchase = list.get(i);
                                            Analytics.reportPurchase(inappPurchase.getSkus().get(0), 1, 3, inappPurchase.getPurchaseTime());
                                        }
                                    }
                                }
                            });
                        }
                    }
                    System.out.println();
                }
            };

            // Only purchases in state 1 (PURCHASED) that are not yet acknowledged are sent; Play
            // Billing refunds purchases that stay unacknowledged.
            if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 256 is the only one handled here; it posts a ShareResult on RxBus for
        // subscribers elsewhere.
        if (requestCode == 256) {
            RxBus.getInstance().post(new ShareResult());
        }
    }

    protected void setViewText() {

    }
}
