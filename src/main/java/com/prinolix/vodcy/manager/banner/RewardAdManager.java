package com.prinolix.vodcy.manager.banner;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.prinolix.vodcy.c.ads.AdManager;

/**
 * Rewarded video ("watch a video to remove ads"). Singleton bound to the Activity passed on the
 * first call, like BannerAdManager. Only the ad SDK's reward callback grants the reward.
 */
public class RewardAdManager {
    private static RewardAdManager instance;

    private final MaxRewardedAd rewardedAd;

    private RewardAdManager(Activity activity) {
        rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", activity);
        rewardedAd.setListener(listener);
        rewardedAd.loadAd();
    }

    public static RewardAdManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (RewardAdManager.class) {
                if (instance == null) {
                    instance = new RewardAdManager(activity);
                }
            }
        }
        return instance;
    }

    public boolean isReady() {
        return rewardedAd.isReady();
    }

    /**
     * Shows the loaded ad; without one, asks for a new ad instead.
     */
    public void showRewarded() {
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
        } else {
            rewardedAd.loadAd();
        }
    }

    private final MaxRewardedAdListener listener = new MaxRewardedAdListener() {

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            // SubscriptionFragment2 shows the ads-skipped title while adSkipCount is 1.
            AdManager.getInstance().adSkipCount = 1;
            Log.d("MAX_AD", "onUserRewarded===");
        }

        @Override
        public void onRewardedVideoStarted(MaxAd ad) {
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            Log.d("MAX_AD", "onAdLoaded===");
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            // Each ad shows once, so the next one is loaded when it closes.
            rewardedAd.loadAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Log.d("MAX_AD", "onAdLoadFailed===" + error.getMessage());
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            Log.d("MAX_AD", "onAdDisplayFailed===" + error.getMessage());
            rewardedAd.loadAd();
        }
    };
}
