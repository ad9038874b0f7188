/*
 * Builds, loads and places AppLovin MAX banner and MREC views into containers supplied by callers.
 * Each show method does three checks in order: for members, as judged by AdManager.isMember, it
 * clears the container and returns; on a null container it logs and returns; and when its view
 * does not exist yet it loads one, then calls itself again to attach it. Views are cached in
 * fields and reused across screens, so each view is detached from whatever container held it
 * before being added. showMrecWhenLoaded differs by building a fresh view per call and attaching
 * it only once the ad has loaded.
 */
package com.prinolix.vodcy.manager.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.common.log.LogUtils;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.util.ResourceUtils;

/**
 * Singleton bound to the Activity passed on the latest call, so each new ad view is created with
 * the caller's activity.
 */
public class BannerAdManager {
    /**
     * Rebound on every getInstance call, but a view already built keeps the activity it was
     * created with until that view is destroyed or replaced.
     */
    private Activity activity;
    private static BannerAdManager instance;

    private String tag = BannerAdManager.class.getSimpleName();

    private com.applovin.mediation.ads.MaxAdView banner;

    private MaxAdView bannerWithListener;

    private MaxAdView mrec;

    private MaxAdView mrecDefault;

    private int retryCount = 0;

    private BannerAdManager(Activity context) {
        activity = context;
    }

    public static BannerAdManager getInstance(Activity context) {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager(context);
                }
            }
        }
        instance.activity = context;
        return instance;
    }

    private void loadBannerSecondary() {
        if (bannerWithListener == null) {
            // This shares the bannerWithListener field with loadBannerWithListener, which sets
            // its own listener on the view on every call.
            bannerWithListener = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", activity);
            bannerWithListener.setListener(silentListener);
            int  height = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.banner_height);
            bannerWithListener.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
            bannerWithListener.setBackgroundColor(ResourceUtils.getColor(R.color.adR));
        }
        bannerWithListener.loadAd();
    }

    public void destroyBanner() {
        if (banner != null) {
            // A view can have only one parent, so it is removed from its container before
            // destroy(). Setting the field to null makes the next loadBanner or showBanner build a
            // new view.
            if (banner.getParent() != null) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
            banner.destroy();
            banner=null;
        }
    }

    public void loadBanner() {
        if (banner == null) {
            // Created only once; later calls reuse the same view and just request a fresh ad. It
            // takes its height from the banner_height dimension and the full width of its
            // container.
            banner = new com.applovin.mediation.ads.MaxAdView("YOUR_BANNER_AD_UNIT_ID", activity);
            banner.setListener(silentListener);
            int  height = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.banner_height);
            banner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
            banner.setBackgroundColor(ResourceUtils.getColor(R.color.adR));
        }
        banner.loadAd();
    }

    public void loadBannerWithListener(MaxAdViewAdListener listener) {
        // The view is created once; each call sets its listener, so the latest one gets the
        // callbacks.
        if (bannerWithListener == null) {
            bannerWithListener = new com.applovin.mediation.ads.MaxAdView("YOUR_BANNER_AD_UNIT_ID", activity);
            int  height = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.banner_height);
            bannerWithListener.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,height));
            bannerWithListener.setBackgroundColor(ResourceUtils.getColor(R.color.adR));
        }
        bannerWithListener.setListener(listener);
        bannerWithListener.loadAd();
    }

    public void loadMrec() {
        if (mrecDefault == null) {
            // Unlike mrec, this view is cached and wired to loggingListener, whose onAdLoaded sets
            // mrecLoaded, the flag that showMrecDefault waits for.
            mrecDefault = new MaxAdView("YOUR_MREC_AD_UNIT_ID", MaxAdFormat.MREC,activity);
            mrecDefault.setListener(loggingListener);
            int heightPx = AppLovinSdkUtils.dpToPx(activity, 250);
            mrecDefault.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
            mrecDefault.setBackgroundColor(ResourceUtils.getColor(R.color.adR));
        }
        mrecDefault.loadAd();
    }

    public void loadMrecWithListener(MaxAdViewAdListener listener) {
        // A new view replaces mrec on every call, so the field always holds the latest one, with
        // the listener passed here. Its fixed size is 300 by 250 dp, which at a density of 2.0 is
        // 600 by 500 px.
        mrec = new com.applovin.mediation.ads.MaxAdView("YOUR_MREC_AD_UNIT_ID", MaxAdFormat.MREC,activity);
        mrec.setListener(listener);
        int widthPx = AppLovinSdkUtils.dpToPx(activity, 300);
        int heightPx = AppLovinSdkUtils.dpToPx(activity, 250);
        mrec.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));
        mrec.setBackgroundColor(ResourceUtils.getColor(R.color.adR));
        mrec.loadAd();


    }

     public void reloadMrec() {
         // mrec starts null and is set only by loadMrecWithListener, called directly or through
         // showMrec, so one of those must run first.
         mrec.loadAd();
     }

    /**
     * Ignores every callback; used where nothing needs to react to load or display events.
     */
    private MaxAdViewAdListener silentListener = new MaxAdViewAdListener() {

        @Override
        public void onAdLoaded(MaxAd ad) {
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {

        }

        @Override
        public void onAdHidden(MaxAd ad) {

        }

        @Override
        public void onAdClicked(MaxAd ad) {

        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
        }

        @Override
        public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {

        }

        @Override
        public void onAdExpanded(MaxAd ad) {}

        @Override
        public void onAdCollapsed(MaxAd ad) {}
    };

    public void showBanner(ViewGroup adContainer) {

        // Members get an emptied container, so a banner attached earlier disappears.
        if (AdManager.getInstance().isMember()) {
            if (adContainer != null) adContainer.removeAllViews();
            return;
        }
        if (adContainer == null) {
            LogUtils.debug(tag, "show()广告方法 moPubView的父容器adContainer为null");
            return;
        }
        if (banner == null) {
            loadBanner();
            // After loadBanner the field is non-null, so this second call takes the else branch
            // and attaches the view at once, before its ad has necessarily loaded.
            showBanner(adContainer);
        } else {
            // Detaching first is required because addView throws IllegalStateException for a view
            // that already has a parent. That happens when the cached view was shown in another
            // screen's container.
            if (banner != null && banner.getParent() != null) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
            adContainer.removeAllViews();
            adContainer.addView(banner);
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showBannerSecondary(ViewGroup adContainer) {

        if (AdManager.getInstance().isMember()) {
            if (adContainer != null) adContainer.removeAllViews();
            return;
        }
        if (adContainer == null) {
            LogUtils.debug(tag, "show()广告方法 moPubView的父容器adContainer为null");
            return;
        }
        // If loadBannerWithListener created the view first, this skips loadBannerSecondary and
        // shows that same view, keeping the listener set there.
        if (bannerWithListener == null) {
            loadBannerSecondary();
            showBannerSecondary(adContainer);
        } else {
            if (bannerWithListener != null && bannerWithListener.getParent() != null) {
                ((ViewGroup) bannerWithListener.getParent()).removeView(bannerWithListener);
            }
            adContainer.removeAllViews();
            adContainer.addView(bannerWithListener);
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showMrec(ViewGroup adContainer) {

        if (AdManager.getInstance().isMember()) {
            if (adContainer != null) adContainer.removeAllViews();
            return;
        }
        if (adContainer == null) {
            LogUtils.debug(tag, "show()广告方法 moPubView的父容器adContainer为null");
            return;
        }
        if (mrec == null) {
            // Passing silentListener means an MREC created through showMrec reports nothing. After
            // loading, the recursive call attaches it.
            loadMrecWithListener(silentListener);
            showMrec(adContainer);
        } else {
            if (mrec != null && mrec.getParent() != null) {
                ((ViewGroup) mrec.getParent()).removeView(mrec);
            }
            adContainer.removeAllViews();
            adContainer.addView(mrec);
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Written from the MREC listener callback and read by showMrecDefault. It is never reset to
     * false, so once one ad has loaded, later calls show the cached view even while a reload is
     * pending.
     */
    boolean  mrecLoaded =false;
    public void showMrecDefault(ViewGroup adContainer) {
        if (AdManager.getInstance().isMember()) {
            if (adContainer != null) adContainer.removeAllViews();
            return;
        }
        // Nothing is shown until loggingListener has reported a load, so calling this before
        // loadMrec has completed does nothing beyond a log line.
        if (adContainer == null || !mrecLoaded) {
            LogUtils.debug(tag, "show()广告方法 moPubView的父容器adContainer为null");
            return;
        }
        if (mrecDefault == null) {
            loadMrec();
            showBanner(adContainer);
        } else {
            if (mrecDefault != null && mrecDefault.getParent() != null) {
                ((ViewGroup) mrecDefault.getParent()).removeView(mrecDefault);
            }
            adContainer.removeAllViews();
            adContainer.addView(mrecDefault);
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads a new MREC and puts it into the container once it has loaded.
     */
    public void showMrecWhenLoaded(ViewGroup adContainer, AdLoadCallback callback) {
        if (AdManager.getInstance().isMember()) {
            if (adContainer != null) adContainer.removeAllViews();
            return;
        }
        if (adContainer == null) {
            LogUtils.debug(tag, "show()广告方法 moPubView的父容器adContainer为null");
            return;
        }
        // The view is held only in this local variable, so no other method here can reload or
        // destroy it.
        MaxAdView adView = new MaxAdView("YOUR_MREC_AD_UNIT_ID", MaxAdFormat.MREC, activity);
        adView.setListener(new MaxAdViewAdListener() {

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Any exception from attaching or from the callback is swallowed so this SDK
                // callback returns normally, and the log line below still runs.
                try {
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    adContainer.setVisibility(View.VISIBLE);
                    // Called only after the view is in the container. A load failure only logs, so
                    // callers get no callback in that case.
                    callback.onLoaded();
                } catch (Exception e) {
                    // ignored
                }
                Log.d("MAX_AD", "onAdLoaded===");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.d("MAX_AD", "onAdDisplayed===");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d("MAX_AD", "onAdHidden===");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.d("MAX_AD", "onAdClicked===");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                String adLoadFailureInfo = error.getAdLoadFailureInfo();
                Log.d("MAX_AD", "onAdLoadFailed===" + error.getMessage() + "===" + adLoadFailureInfo);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                Log.d("MAX_AD", "onAdDisplayFailed===" + error.getMessage());
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
                Log.d("MAX_AD", "onAdExpanded===");
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                Log.d("MAX_AD", "onAdCollapsed===");
            }
        });
        // Height is 250 dp converted for the device, and width fills the container, unlike the
        // fixed 300 dp width in loadMrecWithListener.
        int heightPx = AppLovinSdkUtils.dpToPx(activity, 250);
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
        adView.setBackgroundColor(ResourceUtils.getColor(R.color.adR));
        adView.loadAd();
    }


    /**
     * Attached only to mrecDefault, so mrecLoaded reflects that view alone. The other callbacks
     * only write debug logs under the MAX_AD tag.
     */
    private MaxAdViewAdListener loggingListener = new MaxAdViewAdListener() {

        @Override
        public void onAdLoaded(MaxAd ad) {
            mrecLoaded =true;
            Log.d("MAX_AD", "onAdLoaded===");
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            Log.d("MAX_AD", "onAdDisplayed===");
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            Log.d("MAX_AD", "onAdHidden===");
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            Log.d("MAX_AD", "onAdClicked===");
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            String adLoadFailureInfo = error.getAdLoadFailureInfo();
            Log.d("MAX_AD", "onAdLoadFailed===" + error.getMessage() + "===" + adLoadFailureInfo);

        }

        @Override
        public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
            Log.d("MAX_AD", "onAdDisplayFailed===" + error.getMessage());
        }

        @Override
        public void onAdExpanded(MaxAd ad) {
            Log.d("MAX_AD", "onAdExpanded===");
        }

        @Override
        public void onAdCollapsed(MaxAd ad) {
            Log.d("MAX_AD", "onAdCollapsed===");
        }
    };

    /**
     * Implemented by callers of showMrecWhenLoaded and notified once the MREC has been placed in
     * the container.
     */
    public interface AdLoadCallback {
        void onLoaded();
    }
}
