/*
 * Wraps one Google Play Billing client, shared through static state, and offers asynchronous
 * checks: subscription purchase history, free-trial eligibility, subscription SKU details lookup,
 * and checks on owned one-time ("inapp") purchases. The one-time check updates AdManager state and
 * can show a renewal popup. Each query opens its own startConnection and chains nested listener
 * classes; each holds its parent, so the last step can walk back to the original callback, manager
 * or context. Purchases are cached in static lists and saved as JSON in AppPrefs, and the two
 * report methods send the saved "SUBSCRIBED_INFO" text for server verification. getInstance must
 * run first, because it builds the billing client that every query checks for null.
 */
package com.prinolix.vodcy.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.App;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.api.ApiCallback;
import com.prinolix.vodcy.api.ApiRequests;
import com.prinolix.vodcy.core.utils.JsonUtils;
import com.prinolix.vodcy.core.utils.MainThreadRunner;
import com.prinolix.vodcy.data.bean.PurchaseRecord;
import com.prinolix.vodcy.data.bean.SubscriptionVerifyResult;
import com.prinolix.vodcy.mvc.model.UserInfo;
import com.prinolix.vodcy.ui.popwindow.PopupBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BillingManager {
    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static BillingManager instance;

    /**
     * Static and assigned only inside getInstance, so it stays null until getInstance has run
     * once; each query method returns without calling its callback while it is null.
     */
    static com.android.billingclient.api.BillingClient billingClient;

    /**
     * Held weakly so the manager does not keep the context it was built with alive.
     */
    WeakReference<Context> mContext;


    /**
     * Cached current subscriptions, replaced only by setSubscriptions with a non-empty list;
     * getActiveProductId reads it.
     */
    private static List<com.android.billingclient.api.Purchase> subscriptions = new ArrayList< >();
    /**
     * Cached owned one-time purchases, replaced only by setOneTimePurchases with a non-empty list.
     */
    private static List<com.android.billingclient.api.Purchase> oneTimePurchases = new ArrayList< >();

    /**
     * The first call builds both the manager and the billing client from the application instance;
     * later calls return the same objects.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager( App.getInstance() );
            // The purchase-update listener given to the builder has an empty body, so purchases
            // completed through launchBillingFlow are not processed by this class.
            // enablePendingPurchases is called before build as the billing library requires.
            billingClient = com.android.billingclient.api.BillingClient.newBuilder( App.getInstance() )
                    .setListener((billingResult, list) -> {
                    })
                    .enablePendingPurchases()
                    .build();
        }
        return instance;
    }

    BillingManager(Context context) {
        mContext = new WeakReference< >( context );
    }

    /**
     * Builds a renewal prompt whose time row shows timeMillis, an epoch-milliseconds string, as a
     * date. It returns early when the app instance, the time string or the context is missing.
     */
    final void showPopup(String timeMillis, com.android.billingclient.api.SkuDetails skuDetails,Context context) {
        if (App.getInstance() == null)
            return;
        if(TextUtils.isEmpty( timeMillis ))return;
        if(context == null)return;
        try {
            // Inflated with a null parent; views are looked up by id on this root.
            View layout = LayoutInflater.from( context ).inflate( R.layout.a14language_layer, null );
            // The window comes from PopupBuilder; the rest of this method only fills texts and
            // wires clicks on the layout.
            PopupWindow popupWindow = new PopupBuilder( layout, null ).build();

            TextView title = layout.findViewById( R.id.dGSA );
            TextView time = layout.findViewById( R.id.dFMY );
            LinearLayout btnSubsGo = layout.findViewById( R.id.dhgZ );
            TextView btnLater = layout.findViewById( R.id.dbwy );
            TextView btnClose = layout.findViewById( R.id.ddMq );

            // Texts come from LocalTextCache by numeric key rather than from string resources.
            title.setText( LocalTextCache.getInstance().getString( 864 ) );
            // Long.parseLong throws on a non-numeric string; the outer catch then swallows it, and
            // the click handlers below are never attached.
            time.setText( LocalTextCache.getInstance().getString( 868 ) + ": " + TimeUtils.formatMonthDayYear( Long.parseLong( timeMillis ) ) );
            btnLater.setText( LocalTextCache.getInstance().getString( 867 ) );

            // Underlines the close button's text by replacing its paint flags.
            btnClose.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG );

            // A tap on the root layout is reported with the same event values as the close button
            // and also dismisses.
            layout.setOnClickListener( v -> {
                Analytics.reportDialogClick( 2,10 );
                popupWindow.dismiss();
            } );
            // The subscribe button starts the purchase flow for the SKU details passed in and then
            // dismisses the popup. The click event is reported with type 5 on dialog 10.
            btnSubsGo.setOnClickListener( v -> {
                Analytics.reportDialogClick(5,10);
                com.android.billingclient.api.BillingFlowParams billingFlowParams = com.android.billingclient.api.BillingFlowParams
                        .newBuilder()
                        .setSkuDetails( skuDetails )
                        .build();
                // The context must be an Activity. The cast runs at click time, outside the
                // surrounding try, so a non-Activity context would throw from the click handler.
                com.android.billingclient.api.BillingResult response = billingClient.launchBillingFlow( (Activity) context, billingFlowParams );
                response.getResponseCode();
                popupWindow.dismiss();
            } );

            btnClose.setOnClickListener( v -> {
                Analytics.reportDialogClick( 2,10 );
                popupWindow.dismiss();
            } );
            // Reports one show event for dialog 10 each time setup reaches this point.
            Analytics.reportDialogShow(10);
        } catch (Exception e) {
            System.out.println();
        }
    }


    /**
     * Shared result flag for checkTrialEligibility. It is set when any branch finds a matching
     * purchase, and the later branches read it to avoid a second history lookup.
     */
    boolean purchased = false;
    /**
     * Set during the trial check when at least one queried SKU offers an introductory price
     * period.
     */
    boolean hasSubscriptionDetails = false;

    /**
     * 查询订阅的购买记录。
     * @param callback 用于查询完成后返回结果的回调接口，返回一个包含 PurchaseRecord 的列表。
     */
    public void querySubscriptions(ProductListCallback callback) {
        // Each call gets a fresh list, so results never build up across calls; with no client the
        // callback is never invoked.
        if (billingClient != null) {
            List<PurchaseRecord> dataList = new ArrayList< >();
            billingClient.startConnection(new SubsQueryListener(this, dataList, callback));
        }
    }

    /**
     * Connection step of querySubscriptions. On a successful setup it asks for the "subs" purchase
     * history; otherwise it hands back the still-empty list, so callers receive an empty list when
     * billing is unavailable.
     */
    static class SubsQueryListener implements com.android.billingclient.api.BillingClientStateListener {
        final BillingManager manager;
        final List<PurchaseRecord> results;
        final ProductListCallback callback;

        SubsQueryListener(BillingManager manager, List<PurchaseRecord> results, ProductListCallback callback) {
            this.manager = manager;
            this.results = results;
            this.callback = callback;
        }

        @Override
        public void onBillingSetupFinished(@NonNull com.android.billingclient.api.BillingResult billingResult) {
            // Response code 0 is the billing library's OK code.
            if (billingResult.getResponseCode() == 0) {
                billingClient.queryPurchaseHistoryAsync("subs", new SubsPurchaseListener(this));
            } else {
                callback.onResult(results);
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            callback.onResult(results);
        }

        /**
         * History step. It does not inspect the billing result and relies on the list being null
         * or empty when nothing is returned.
         */
        static class SubsPurchaseListener implements com.android.billingclient.api.PurchaseHistoryResponseListener {
            final SubsQueryListener queryListener;

            SubsPurchaseListener(SubsQueryListener queryListener) {
                this.queryListener = queryListener;
            }

            @Override
            public void onPurchaseHistoryResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @Nullable List<com.android.billingclient.api.PurchaseHistoryRecord> list) {
                // Parsing and the callback are moved into a Runnable posted through
                // MainThreadRunner, not run on the billing callback's thread.
                MainThreadRunner.post(new SubsPurchaseRunnable(this, list));
            }

            static class SubsPurchaseRunnable implements Runnable {
                final SubsPurchaseListener purchaseListener;
                final List<com.android.billingclient.api.PurchaseHistoryRecord> purchases;

                SubsPurchaseRunnable(SubsPurchaseListener purchaseListener, List<com.android.billingclient.api.PurchaseHistoryRecord> purchases) {
                    this.purchaseListener = purchaseListener;
                    this.purchases = purchases;
                }

                @Override
                public void run() {
                    // Each history record's original JSON is parsed into a PurchaseRecord and
                    // appended in order. For example, two records give a two-entry list and one
                    // callback.
                    if (purchases != null && purchases.size() > 0) {
                        for (int i = 0; i < purchases.size(); i++) {
                            com.android.billingclient.api.PurchaseHistoryRecord purchase = purchases.get(i);
                            PurchaseRecord result = JsonUtils.fromJson(purchase.getOriginalJson(), PurchaseRecord.class);
                            purchaseListener.queryListener.results.add(result);
                        }
                    }
                    // The callback runs exactly once per history response, including when the list
                    // was null (it then receives the empty list).
                    purchaseListener.queryListener.callback.onResult(purchaseListener.queryListener.results);
                }
            }
        }
    }

    /**
     * 检查用户是否有资格享受免费试用。
     * 若未在当前购买或购买记录中找到对应的订阅，则返回 true。
     * @param callback 用于返回结果的回调接口，参数为 true 表示可以开始免费试用。
     */
    public void checkTrialEligibility(BooleanCallback callback) {
        // 默认未购买
        purchased = false;
        // Both flags are reset so that results from an earlier check cannot short-circuit this
        // one.
        hasSubscriptionDetails = false;
        // With no client, the callback is never invoked.
        if (billingClient != null) {
            billingClient.startConnection(new TrialCheckListener(this, callback));
        }
    }

    /**
     * Connection step of the trial check; it treats a failed setup or a disconnect as eligible
     * (true).
     */
    static class TrialCheckListener implements com.android.billingclient.api.BillingClientStateListener {
        final BillingManager manager;
        final BooleanCallback callback;

        TrialCheckListener(BillingManager manager, BooleanCallback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
            if (billingResult.getResponseCode() == 0) {
                List<String> skuList = new ArrayList< >();
                // Only these three personal subscription SKUs are checked; the family SKUs used
                // elsewhere are not included.
                skuList.add( ResourceUtils.getString( R.string.adfree_year_id ) );
                skuList.add( ResourceUtils.getString( R.string.adfree_week_id ) );
                skuList.add( ResourceUtils.getString( R.string.adfree_month_id2 ) );
                com.android.billingclient.api.SkuDetailsParams.Builder skuListParams = com.android.billingclient.api.SkuDetailsParams.newBuilder()
                        .setSkusList( skuList )
                        .setType( "subs" );
                // The SKU details response continues the chain in TrialPurchaseHistoryListener.
                billingClient.querySkuDetailsAsync( skuListParams.build(), new TrialPurchaseHistoryListener(this) );
            } else {
                callback.onResult(true);
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            System.out.println();
            callback.onResult(true);
        }

        /**
         * SKU details step. Each SKU with a non-empty introductory price period gets its own
         * current-purchases query. If the list is non-empty but no SKU has such a period, no query
         * runs and the callback is not called. With several such SKUs, every branch reports to the
         * same callback.
         */
        static class TrialPurchaseHistoryListener implements com.android.billingclient.api.SkuDetailsResponseListener {
            final TrialCheckListener checkListener;

            TrialPurchaseHistoryListener(TrialCheckListener checkListener) {
                this.checkListener = checkListener;
            }

            @Override
            public void onSkuDetailsResponse(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.SkuDetails> list) {
                // No details (the billing result is not checked) counts as eligible.
                if (list == null || list.size() == 0) {
                    checkListener.callback.onResult(true);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        com.android.billingclient.api.SkuDetails skuDetails = list.get(i);
                        String productId = skuDetails.getSku();
                        if (!TextUtils.isEmpty( skuDetails.getIntroductoryPricePeriod() )) {
                            checkListener.manager.hasSubscriptionDetails = true;
                            billingClient.queryPurchasesAsync( "subs", new TrialProductQueryListener(this, productId) );
                        }
                    }
                }
            }

            /**
             * Current-purchases step for one trial SKU. A current subscription whose first SKU
             * equals productId means not eligible (false); otherwise the purchase history is
             * searched through querySubscriptions.
             */
            static class TrialProductQueryListener implements com.android.billingclient.api.PurchasesResponseListener {
                final TrialPurchaseHistoryListener historyListener;
                final String productId;

                TrialProductQueryListener(TrialPurchaseHistoryListener historyListener, String productId) {
                    this.historyListener = historyListener;
                    this.productId = productId;
                }

                @Override
                public void onQueryPurchasesResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull List<com.android.billingclient.api.Purchase> list) {
                    for (int i = 0; i < list.size(); i++) {
                        com.android.billingclient.api.Purchase record = list.get(i);
                        // Only the first SKU of each purchase is compared.
                        String tempProductId = record.getSkus().get(0);
                        if (productId.equals(tempProductId)) {
                            historyListener.checkListener.manager.purchased = true;
                            historyListener.checkListener.callback.onResult(false);
                            break;
                        }
                    }

                    // The shared flag is read here, so once any branch has found a match, later
                    // branches skip the history lookup.
                    if (!historyListener.checkListener.manager.purchased) {
                        historyListener.checkListener.manager.querySubscriptions(new ProductMatchCallback(this));
                    }
                }

                /**
                 * History step of the trial check. A record with the same product id returns
                 * false; a non-empty history without it, or an empty history, returns true.
                 * Example: SKU A has a trial, no current purchase, and a history entry for A, so
                 * the result is false.
                 */
                static class ProductMatchCallback implements ProductListCallback {
                    final TrialProductQueryListener productQueryListener;

                    ProductMatchCallback(TrialProductQueryListener productQueryListener) {
                        this.productQueryListener = productQueryListener;
                    }

                    @Override
                    public void onResult(List<PurchaseRecord> list) {
                        if (list.size() > 0) {
                            for (int j = 0; j < list.size(); j++) {
                                String productId1 = list.get(j).getProductId();
                                if (productQueryListener.productId.equals(productId1)) {
                                    productQueryListener.historyListener.checkListener.manager.purchased = true;
                                    productQueryListener.historyListener.checkListener.callback.onResult(false);
                                    break;
                                }
                            }
                            // Reached after the loop; the flag is also true if another branch
                            // matched earlier, in which case no second answer is sent from here.
                            if (!productQueryListener.historyListener.checkListener.manager.purchased) {
                                productQueryListener.historyListener.checkListener.callback.onResult(true);
                            }
                        } else {
                            productQueryListener.historyListener.checkListener.callback.onResult(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取当前订阅的 ID。根据预定义的顺序查找有效的订阅。
     * @return 返回找到的 ID，若无活动订阅或ID未找到，则返回空字符串。
     */
    public String getActiveProductId() {
        // 检查是否有订阅
        if (subscriptions.size() < 1)
            return "";

        // 初始化各个订阅周期的 ID
        String adfree_week_id = "";
        // Each slot ends up holding the purchase token, not the SKU, of the last subscription
        // whose first SKU matches that resource id.
        String adfree_month_id = "";
        String adfree_year_id = "";
        String family_adfree_week_id = "";
        String family_adfree_month_id = "";
        String family_adfree_year_id = "";

        // 如果只有一个订阅，则直接返回其 ID
        if (subscriptions.size() == 1) {
            // With exactly one subscription, its token is returned whatever its SKU, even one
            // outside the six known ids.
            return subscriptions.get(0).getPurchaseToken();
        } else {
            // Stays empty when none of several subscriptions matches a known SKU, so the method
            // then returns "".
            String productId = "";
            // 遍历所有订阅，找到特定订阅类型的 ID
            for (com.android.billingclient.api.Purchase purchase : subscriptions) {
                // Only the first SKU of each purchase is compared; purchases with other SKUs leave
                // every slot untouched.
                if (TextUtils.equals( purchase.getSkus().get(0), ResourceUtils.getString(R.string.adfree_week_id) )) {
                    adfree_week_id = purchase.getPurchaseToken();
                } else if (TextUtils.equals( purchase.getSkus().get(0), ResourceUtils.getString(R.string.adfree_month_id2) )) {
                    adfree_month_id = purchase.getPurchaseToken();
                } else if (TextUtils.equals( purchase.getSkus().get(0), ResourceUtils.getString(R.string.adfree_year_id) )) {
                    adfree_year_id = purchase.getPurchaseToken();
                } else if (TextUtils.equals( purchase.getSkus().get(0), ResourceUtils.getString(R.string.family_adfree_week_id) )) {
                    family_adfree_week_id = purchase.getPurchaseToken();
                } else if (TextUtils.equals( purchase.getSkus().get(0), ResourceUtils.getString(R.string.family_adfree_month_id) )) {
                    family_adfree_month_id = purchase.getPurchaseToken();
                } else if (TextUtils.equals( purchase.getSkus().get(0), ResourceUtils.getString(R.string.family_adfree_year_id) )) {
                    family_adfree_year_id = purchase.getPurchaseToken();
                }
            }

            // 按优先级顺序选择有效的订阅 ID
            if (!TextUtils.isEmpty( adfree_year_id )) {
                // Priority is personal year, month, week, then family week, month, year. For
                // example, holding both a personal week and a family year subscription returns the
                // week token.
                productId = adfree_year_id;
            } else if (!TextUtils.isEmpty( adfree_month_id )) {
                productId = adfree_month_id;
            } else if (!TextUtils.isEmpty( adfree_week_id )) {
                productId = adfree_week_id;
            } else if (!TextUtils.isEmpty( family_adfree_week_id )) {
                productId = family_adfree_week_id;
            } else if (!TextUtils.isEmpty( family_adfree_month_id )) {
                productId = family_adfree_month_id;
            } else if (!TextUtils.isEmpty( family_adfree_year_id )) {
                productId = family_adfree_year_id;
            }
            return productId;
        }
    }

    /**
     * 根据产品 ID 查询订阅商品详情。
     * 如果找到匹配的商品，会通过回调返回对应的商品详情；查询失败或无结果时返回 null。
     *
     * @param productId 要查询的产品 ID
     * @param callback 用于返回查询结果的回调接口
     */
    public void findPurchaseByProductId(String productId, PurchaseCallback callback) {
        // Looks up subscription SKU details that match productId and hands them to the callback.
        // With no client, the callback never runs.
        if (billingClient != null) {
            billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        List<String> skuList = new ArrayList< >();
                        // Only these three personal subscription SKUs are queried, whatever
                        // productId is.
                        skuList.add( ResourceUtils.getString( R.string.adfree_year_id ) );
                        skuList.add( ResourceUtils.getString( R.string.adfree_week_id ) );
                        skuList.add( ResourceUtils.getString( R.string.adfree_month_id2 ) );
                        com.android.billingclient.api.SkuDetailsParams.Builder skuListParams = com.android.billingclient.api.SkuDetailsParams.newBuilder()
                                .setSkusList( skuList )
                                .setType( "subs" );
                        billingClient.querySkuDetailsAsync( skuListParams.build(), new com.android.billingclient.api.SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(com.android.billingclient.api.BillingResult billingResult1, List<com.android.billingclient.api.SkuDetails> list) {
                                if (list == null || list.size() == 0) {
                                    // Empty or null details give null; the billing result code is
                                    // not checked.
                                    callback.onResult( null );
                                } else {
                                    for (int i = 0; i < list.size(); i++) {
                                        // 获取每个商品的详细信息
                                        com.android.billingclient.api.SkuDetails skuDetails = list.get(i);
                                        // Matching uses productId.contains(sku), so any queried
                                        // SKU that appears inside productId matches. The callback
                                        // can fire once per match, and not at all when the list is
                                        // non-empty but nothing matches.
                                        String productId1 = skuDetails.getSku();
                                        // 如果找到匹配的产品 ID，则回调返回商品详情
                                        if (productId.contains( productId1 )) {
                                            callback.onResult( skuDetails );
                                        }
                                    }
                                }
                            }

                        } );
                    } else {
                        // A failed setup or a disconnect returns null to the caller.
                        callback.onResult( null );
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    System.out.println();
                    callback.onResult( null );
                }
            });
        }
    }


    /**
     * Returns the shared static list itself, so callers see later replacements and their changes
     * affect the cache.
     */
    public List<com.android.billingclient.api.Purchase> getOneTimePurchases() {
        return oneTimePurchases;
    }

    /**
     * Returns the shared static list itself, not a copy.
     */
    public List<com.android.billingclient.api.Purchase> getSubscriptions() {
        return subscriptions;
    }


    /**
     * 查询应用内购买项目信息。
     * @param type 标识查询的类型，指定特定的逻辑操作。
     */
    public void queryInAppPurchases(int type, Context context) {
        // The type selects what happens after the owned one-time purchases load. Type 1 reports
        // them and sets a code, type 5 may show a renewal popup, and any type other than 5 runs
        // the expiry check. The context is kept for that popup.
        if (billingClient == null) {
            return;
        }
        // 连接计费服务，并设置监听器来处理响应
        billingClient.startConnection(new InAppQueryListener(this,type,context));
    }

    /**
     * Connection step of queryInAppPurchases. A failed setup or a disconnect does nothing further,
     * so no state is updated.
     */
    static class InAppQueryListener implements com.android.billingclient.api.BillingClientStateListener {
        final BillingManager manager;
        final int productType;
        final Context context;

        InAppQueryListener(BillingManager manager, int productType, Context context) {
            this.manager = manager;
            this.productType = productType;
            this.context = context;
        }

        @Override
        public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
            // 检查连接状态是否成功
            if (billingResult.getResponseCode() == 0) {
                System.out.println();
                // 查询内购项目的购买记录
                billingClient.queryPurchasesAsync("inapp", new InAppPurchaseHistoryListener(this) );
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            System.out.println();
        }

        /**
         * Receives the currently owned "inapp" purchases (not the history) and posts the handling
         * through MainThreadRunner.
         */
        static class InAppPurchaseHistoryListener implements com.android.billingclient.api.PurchasesResponseListener {
            final InAppQueryListener queryListener;

            InAppPurchaseHistoryListener(InAppQueryListener queryListener) {
                this.queryListener = queryListener;
            }

            @Override
            public void onQueryPurchasesResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull List<com.android.billingclient.api.Purchase> list) {
                // The billing result is ignored; only the list is used.
                MainThreadRunner.post( new InAppResultRunnable(this, list) );
            }

            static class InAppResultRunnable implements Runnable {
                final InAppPurchaseHistoryListener historyListener;
                final List<com.android.billingclient.api.Purchase> purchases;

                InAppResultRunnable(InAppPurchaseHistoryListener historyListener, List<com.android.billingclient.api.Purchase> purchases) {
                    this.historyListener = historyListener;
                    this.purchases = purchases;
                }

                @Override
                public void run() {
                    // 设置一次性购买记录
                    BillingManager.getInstance().setOneTimePurchases( purchases );

                    // The cache and prefs were updated just before only if this list is non-empty.
                    // An empty response leaves the earlier cache, but still turns the one-time
                    // service off below.
                    if (purchases.size() > 0) {
                        // AdManager's timestamp serves as the current time. A value of zero or
                        // less turns the one-time service off and ends the run before reporting or
                        // any popup.
                        long timestamp = AdManager.getInstance().timestamp;
                        if (timestamp <= 0) {
                            AdManager.getInstance().setOneTimeService( false );
                            return;
                        }

                        // 检查一次性购买是否仍在有效期内
                        if (historyListener.queryListener.productType != 5) {
                            // The text before the first underscore of the product id is read as a
                            // validity length in days. Ids without an underscore are skipped.
                            // Example: prefix 30, bought 10 days before timestamp, so 10 days is
                            // under 30 days, the service turns on and the loop stops. A
                            // non-numeric prefix makes Long.parseLong throw.
                            int size = purchases.size();
                            for (int i = 0; i < size; i++) {
                                com.android.billingclient.api.Purchase record = purchases.get(i);
                                String productId = record.getSkus().get(0);
                                String one_data = "";
                                if (productId.contains( "_" )) {
                                    one_data = productId.substring( 0, productId.indexOf( "_" ) );
                                }
                                if (!TextUtils.isEmpty( one_data )) {
                                    long oneTime = Long.parseLong( one_data );
                                    long currentTime = timestamp;
                                    long tokenTime = record.getPurchaseTime();
                                    // The 24L factor makes the whole day-to-milliseconds product
                                    // long arithmetic.
                                    if (currentTime - tokenTime < oneTime * 24L * 60 * 60 * 1000) {
                                        // 当前时间小于有效期，未过期
                                        AdManager.getInstance().setOneTimeService( true );
                                        break;
                                    } else {
                                        // Each expired purchase sets false, but the loop still
                                        // goes on; a later purchase that is still valid sets true
                                        // and ends it.
                                        AdManager.getInstance().setOneTimeService( false );
                                    }
                                }
                            }
                        }

                        // 上报一次性购买记录并设置对应代码
                        if (historyListener.queryListener.productType == 1) {
                            // Type 1 first reports every purchase with its first SKU and purchase
                            // time. It then sets AdManager.defaultCode from the first SKU; when
                            // several purchases match, the last matching one wins.
                            for (int i = 0; i < purchases.size(); i++) {
                                com.android.billingclient.api.Purchase record = purchases.get(i);
                                Analytics.reportPurchase( record.getSkus().get(0), 1, 1, record.getPurchaseTime() );
                            }
                            for (int i = 0; i < purchases.size(); i++) {
                                String productId = purchases.get(i).getSkus().get(0);
                                if (TextUtils.equals( productId, ResourceUtils.getString( R.string.onetime_paid_service_7_month ) )) {
                                    AdManager.getInstance().defaultCode = "7";
                                } else if (TextUtils.equals( productId, ResourceUtils.getString( R.string.onetime_paid_service_14_month ) )) {
                                    AdManager.getInstance().defaultCode = "8";
                                } else if (TextUtils.equals( productId, ResourceUtils.getString( R.string.onetime_paid_service_30_month ) )) {
                                    AdManager.getInstance().defaultCode = "9";
                                } else if (TextUtils.equals( productId, ResourceUtils.getString( R.string.onetime_paid_service_14_year ) )) {
                                    AdManager.getInstance().defaultCode = "10";
                                } else if (TextUtils.equals( productId, ResourceUtils.getString( R.string.onetime_paid_service_30_year ) )) {
                                    AdManager.getInstance().defaultCode = "11";
                                }
                            }
                        }

                        // 即将到期时弹出续订提示
                        if (historyListener.queryListener.productType == 5) {
                            // Type 5 looks for a purchase in the last three days of its validity.
                            // Example: 30 days, 28 elapsed: later = 28d − 27d = 1 day, which lies
                            // between 0 and 3 days, so the popup is requested with expiry at
                            // purchase time + 30 days. At 26 days elapsed, later is negative and
                            // nothing is shown.
                            int size = purchases.size();
                            for (int i = 0; i < size; i++) {
                                com.android.billingclient.api.Purchase record = purchases.get(i);
                                String productId = record.getSkus().get(0);
                                String one_data = "";
                                if (productId.contains( "_" )) {
                                    one_data = productId.substring( 0, productId.indexOf( "_" ) );
                                }
                                if (!TextUtils.isEmpty( one_data )) {
                                    long oneTime = Long.parseLong( one_data );
                                    long tokenTime = record.getPurchaseTime();
                                    long currentTime = timestamp - tokenTime;
                                    long later = currentTime - (oneTime - 3) * 24 * 3600 * 1000;
                                    if (later < 3 * 24 * 3600 * 1000 && later > 0) {
                                        // The expiry is passed as an epoch-milliseconds string
                                        // because showPopup parses it back with Long.parseLong.
                                        String exPayTime = String.valueOf( tokenTime + oneTime * 24 * 3600 * 1000 );
                                        historyListener.queryListener.manager.findPurchaseByProductId( productId, new PurchaseResultCallback(this, exPayTime) );
                                        // Returns after the first purchase in its renewal window,
                                        // so at most one popup is requested per run.
                                        return;
                                    }
                                }
                            }
                        }
                    } else {
                        // No owned purchases: the one-time service is turned off and an empty
                        // product is reported with status 2.
                        AdManager.getInstance().setOneTimeService( false );
                        Analytics.reportPurchase( "", 2, 1, 0L );
                    }
                }

                /**
                 * Bridges the SKU lookup to the popup. A null result shows nothing; otherwise it
                 * posts the popup with the stored expiry. It can run more than once if the lookup
                 * matches several SKUs.
                 */
                static class PurchaseResultCallback implements PurchaseCallback {
                    final InAppResultRunnable resultRunnable;
                    final String exPayTime;

                    PurchaseResultCallback(InAppResultRunnable resultRunnable, String exPayTime) {
                        this.resultRunnable = resultRunnable;
                        this.exPayTime = exPayTime;
                    }

                    @Override
                    public void onResult(com.android.billingclient.api.SkuDetails skuDetails) {
                        if (skuDetails == null) {
                            return;
                        }
                        MainThreadRunner.post( new PopupShowRunnable(this, skuDetails) );
                    }

                    /**
                     * Walks back up the listener chain to reach the manager and the context given
                     * to queryInAppPurchases.
                     */
                    static class PopupShowRunnable implements Runnable {
                        final PurchaseResultCallback callback;
                        final com.android.billingclient.api.SkuDetails skuDetails;

                        PopupShowRunnable(PurchaseResultCallback callback, com.android.billingclient.api.SkuDetails skuDetails) {
                            this.callback = callback;
                            this.skuDetails = skuDetails;
                        }

                        @Override
                        public void run() {
                            InAppQueryListener queryListener = callback.resultRunnable.historyListener.queryListener;
                            queryListener.manager.showPopup(callback.exPayTime, skuDetails, queryListener.context);
                        }
                    }
                }
            }
        }
    }

    /**
     * Null or empty input is ignored, leaving the previous cache and prefs. A non-empty list is
     * saved to prefs under "ONE_TIME_PAID_INFO" as parsed JSON records, and then replaces the
     * static cache.
     */
    public void setOneTimePurchases(List<com.android.billingclient.api.Purchase> purchases) {
        if (purchases != null && purchases.size() > 0) {
            List<PurchaseRecord> list = new ArrayList< >();
            for (int i = 0; i < purchases.size(); i++) {
                PurchaseRecord data = JsonUtils.fromJson( purchases.get( i ).getOriginalJson(), PurchaseRecord.class );
                list.add( data );
            }
            AppPrefs.putString( App.getInstance(), "ONE_TIME_PAID_INFO", JsonUtils.toJson( list ) );

            oneTimePurchases.clear();
            oneTimePurchases.addAll( purchases );
        }
    }

    /**
     * Null or empty input is ignored. A non-empty list is saved under "SUBSCRIBED_INFO", the value
     * both report methods send for verification, and then replaces the static cache.
     */
    public void setSubscriptions(List<com.android.billingclient.api.Purchase> purchases) {
        if (purchases != null && purchases.size() > 0) {
            List<PurchaseRecord> list = new ArrayList< >();
            for (int i = 0; i < purchases.size(); i++) {
                PurchaseRecord data = JsonUtils.fromJson( purchases.get( i ).getOriginalJson(), PurchaseRecord.class );
                list.add( data );
            }
            AppPrefs.putString( App.getInstance(), "SUBSCRIBED_INFO", JsonUtils.toJson( list ) );

            subscriptions.clear();
            subscriptions.addAll( purchases );
        }
    }

    /**
     * The trial check passes true for eligible and false when a matching purchase was found.
     */
    public interface BooleanCallback {
        void onResult(boolean b);
    }

    /**
     * Receives matching SKU details, or null when the lookup failed or returned nothing.
     */
    public interface PurchaseCallback {
        void onResult(com.android.billingclient.api.SkuDetails skuDetails);
    }

    public interface ProductListCallback {
        void onResult(List<PurchaseRecord> list);
    }

    /**
     * Lets reportSubscriptionStatusWithCallback tell its caller whether the server call finished.
     */
    public interface SyncCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Skipped when no user is logged in or isStripApp is true. Otherwise it sends the saved
     * subscription JSON, or "" if none was ever stored, for server verification, and applies the
     * first returned entry to AdManager and the saved user.
     */
    public void reportSubscriptionStatus() {
        if (!UserSession.isLoggedIn() || AdManager.getInstance().isStripApp())
            return;

        String purchaseInfo = AppPrefs.getString( App.getInstance(), "SUBSCRIBED_INFO", "" );
        String uid = UserSession.getUser().uid;
        ApiRequests.verifyGooglePurchase( uid, purchaseInfo, "", "1", "0", new ApiCallback() {
            @Override
            public void onFailure(int i, String s) {
                // A failed request is logged with zeros in every field except the error text.
                Analytics.logSubscriptionStatus( "0", 0, 4, "0", "0", "0", "0", "0",s,"0");
                Log.d( "TAG", "onFailed: " + s );
            }

            @Override
            public void onSuccess(int i, String s) {
                SubscriptionVerifyResult informationFly = JsonUtils.fromJson( s, SubscriptionVerifyResult.class );
                if (informationFly != null) {
                    List<SubscriptionVerifyResult.Data> dataList = informationFly.getData();
                    // Only the first data entry is used.
                    SubscriptionVerifyResult.Data cbValue = dataList.get( 0 );
                    if (cbValue != null) {
                        // A logout flag of 1 logs the user out and stops before any state is
                        // changed.
                        if (cbValue.getLogout() == 1) {
                            UserSession.logout(true);
                            return;
                        }
                        // Either flag set to 1 counts as subscribed; for example, value 0 and val
                        // 1 gives true.
                        boolean cancel = (cbValue.getValue() == 1 || cbValue.getVal() == 1);
                        AdManager.getInstance().setSubscribed(cancel);

                        UserInfo userInfo = UserSession.getUser();
                        userInfo.fid = cbValue.getFid();
                        userInfo.master = cbValue.getMaster();
                        userInfo.val = cbValue.getVal();
                        userInfo.pid = cbValue.getPid();
                        userInfo.expires_date_ms = cbValue.getExpires_date_ms();
                        // The user object is changed in place and then saved so the new
                        // subscription fields persist.
                        UserSession.saveUser(null,userInfo);
                        Analytics.logSubscriptionStatus( cbValue.getPid(), (AdManager.getInstance().isSubscribed() ? 1 : 2), 4, (AdManager.getInstance().isOneTimePaid() ? "1" : "2"), ((cbValue.getValue() == 1) ? "1" : "2"), ((cbValue.getVal() == 1) ? "1" : "2"), cbValue.getMaster(), cbValue.getFid(), UserSession.getUser().email, cbValue.getStartTimeMillis() );
                    }
                }

            }
        } );
    }

    /**
     * Same verification as reportSubscriptionStatus but without the isStripApp check, and it
     * reports to an optional callback. When no user is logged in, nothing runs and the callback is
     * not called.
     */
    public void reportSubscriptionStatusWithCallback( SyncCallback callback) {
        String purchaseInfo = AppPrefs.getString( App.getInstance(), "SUBSCRIBED_INFO", "" );
        if (UserSession.isLoggedIn()) {
            ApiRequests.verifyGooglePurchase( UserSession.getUser().uid, purchaseInfo, "", "1", "0", new ApiCallback() {
                @Override
                public void onFailure(int i, String s) {
                    // The failure path logs, then calls onFailure when a callback was given.
                    Analytics.logSubscriptionStatus( "0", 0, 4, "0", "0", "0", "0", "0",s,"0");
                    if (callback != null)
                        callback.onFailure();
                    Log.d( "TAG", "onFailed: " + s );
                }

                @Override
                public void onSuccess(int i, String s) {
                    SubscriptionVerifyResult informationFly = JsonUtils.fromJson( s, SubscriptionVerifyResult.class );
                    if (informationFly != null) {
                        List<SubscriptionVerifyResult.Data> dataList = informationFly.getData();
                        SubscriptionVerifyResult.Data cbValue = dataList.get( 0 );
                        if (cbValue != null) {
                            if (cbValue.getLogout() == 1) {
                                // Returning here skips the callback, so after a server-requested
                                // logout neither onSuccess nor onFailure runs.
                                UserSession.logout(true);
                                return;
                            }
                            boolean cancel = (cbValue.getValue() == 1 || cbValue.getVal() == 1);
                            AdManager.getInstance().setSubscribed(cancel);

                            UserInfo userInfo = UserSession.getUser();
                            userInfo.fid = cbValue.getFid();
                            userInfo.master = cbValue.getMaster();
                            userInfo.val = cbValue.getVal();
                            userInfo.pid = cbValue.getPid();
                            userInfo.expires_date_ms = cbValue.getExpires_date_ms();
                            UserSession.saveUser(null,userInfo);

                            Analytics.logSubscriptionStatus( cbValue.getPid(), (AdManager.getInstance().isSubscribed() ? 1 : 2), 4, (AdManager.getInstance().isOneTimePaid() ? "1" : "2"), ((cbValue.getValue() == 1) ? "1" : "2"), ((cbValue.getVal() == 1) ? "1" : "2"), cbValue.getMaster(), cbValue.getFid(), UserSession.getUser().email, cbValue.getStartTimeMillis() );
                        }
                    }
                    // onSuccess runs even when the response did not parse or its first entry was
                    // null.
                    if (callback != null)
                        callback.onSuccess();
                }
            } );
        }
    }

}
