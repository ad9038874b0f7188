/*
 * Holds app-wide ad and membership state in one lazily created singleton. Short-lived flags such
 * as unlocked, adFree and bannerShown live in fields and go back to their defaults when the
 * process restarts. Subscription and one-time purchase flags are written and read through SpUtils,
 * so they persist. isMember combines those stored flags, and the BannerAdManager show methods
 * check it first. The unlock methods succeed only when the slot fields set by callers match the
 * fixed slot strings and the slot passed in.
 */
package com.prinolix.vodcy.c.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.App;
import com.prinolix.vodcy.common.log.LogUtils;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.data.bean.ConfigBean;
import com.prinolix.vodcy.data.bean.TabConfigBean;
import com.prinolix.vodcy.util.AppPrefs;
import com.prinolix.vodcy.util.ResourceUtils;
import com.prinolix.vodcy.util.SpUtils;

import java.util.List;

public class AdManager {
    private String tag = AdManager.class.getSimpleName();


    private static AdManager instance;

    public String defaultCode = "0";

   
    public List<List<String>> tagLists;

    private boolean bannerShown = false;
  
    private boolean vipUser = false;


    public ConfigBean configBean;


    public TabConfigBean.DataBean.Tab9Bean tab9Bean;

    public List<String> tabNames;

    public String primaryCode;

    public String secondaryCode;

    public long timestamp;

    public  int adIndex;

 
    private boolean unlocked = false;

    public boolean isLocked(){
        return false;
    }

    public boolean isUnlocked(){
        return unlocked;
    }



    /**
     * Compares the APP_ID integer, turned into a decimal string, with each entry of the
     * haveStripApp array. For APP_ID 12, an entry "12" matches, but "012" or " 12" does not.
     */
    public boolean isStripApp(){
        String[] havaStripApp = ResourceUtils.getStringArray(R.array.haveStripApp);
        for (String string:havaStripApp){
            if (string.equals(ResourceUtils.getInteger(R.integer.APP_ID)+"")){
                return true;
            }
        }
        return false;
    }

    /**
     * 15 * 60 = 900 seconds between interstitials; the video interval below is 3 * 60 = 180
     * seconds.
     */
    public long interstitialIntervalSec = 15 * 60;

    public long videoIntervalSec = 3 * 60;

    private long lastInterstitialTime = 0;

    private long lastVideoTime = 0;

    public int adSkipCount = 0;

    public int videoSkipCount = 0;

    private int interstitialCount = 0;

    private int videoCount = 0;

    public String currentSlot;

    public String  currentMovieSlot;

    public String  currentDownloadSlot;

    public int maxClicks=10;

    public int maxShows=10;

    public int cooldownSec=360;

    public int dayCount=0;

    private AdManager() {

    }

    public static AdManager getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }


    private void preloadInterstitialAd(Activity activity) {
        if (activity == null) return;
        LogUtils.info(tag,"...preloadInterstitialAd...");

        // Only the preload time is recorded here, and a null activity returns before the timestamp
        // changes.
        lastInterstitialTime = System.currentTimeMillis();
    }


    private void preloadVideoAd(Activity activity) {
        if (activity == null) return;
        LogUtils.info(tag,"...preloadVideoAd...");
        lastVideoTime = System.currentTimeMillis();
    }


    public void setTab9Bean(TabConfigBean.DataBean.Tab9Bean tab9Bean) {
        this.tab9Bean = tab9Bean;
    }

    public void setTagLists(List<List<String>> tagLists) {
        this.tagLists = tagLists;
    }

    public TabConfigBean.DataBean.Tab9Bean getTab9Bean() {
        return tab9Bean;
    }

    public List<List<String>> getTagLists() {
        return tagLists;
    }

    public void initAd(Activity activity) {
        if (activity == null)return;
        LogUtils.info(tag,"BrandAD...initAd..." );

        preloadInterstitialAd(activity);

    }

  
    public boolean isAdFree(){
        return adFree;
    }

    private boolean adFree = false;

    public boolean isVipUser() {
        return vipUser;
    }

    /**
     * Get whether it is a subscribed user
     *
     * @return
     */
    public boolean isSubscribed() {
        // Reads the stored flag, which defaults to false when nothing has been saved yet.
        return (boolean) SpUtils.get(ResourceUtils.getContext(), "SUBSCRIBED_TYPE", false);
    }
   
    public boolean isMttType() {
        // Only a stored value of exactly 1 counts; the default 0 or any other number gives false.
        return (int) SpUtils.get(App.getInstance(), "MTT_TYPE", 0) == 1;
    }

    /**
     * Automatically unlock the download function
     *
     * @return
     */
    public boolean unlockDownload(String slot) {
        // Both checks must pass: the download slot a caller stored must equal the fixed
        // downloadSlot, and the current slot must equal the argument. TextUtils.equals treats two
        // nulls as equal, so with currentSlot unset, passing null also passes the second check. On
        // success three flags are written, including MOVIE_TYPE, so unlocking downloads also sets
        // the movie flag.
        if (TextUtils.equals(currentDownloadSlot,downloadSlot)){
            if (TextUtils.equals(currentSlot, slot)) {
                AppPrefs.putBoolean(ResourceUtils.getContext(), "DOWNLOAD_MODE", true);
                AdManager.getInstance().setUnlocked(true);
                SpUtils.put(ResourceUtils.getContext(), "MOVIE_TYPE", true);
                return true;
            }
        }
        return false;
    }

    /**
     * Automatically unlock the movie function
     *
     * @return
     */
    public boolean unlockMovie(String slot) {
       // Uses the same two-step match as unlockDownload but against movieSlot, and leaves
       // DOWNLOAD_MODE untouched. With currentMovieSlot equal to movieSlot and currentSlot "a",
       // unlockMovie("a") returns true, while unlockMovie("b") returns false and writes nothing.
       if (TextUtils.equals(currentMovieSlot,movieSlot) ){
           if (TextUtils.equals(currentSlot, slot)) {
               AdManager.getInstance().setUnlocked(true);
               SpUtils.put(ResourceUtils.getContext(), "MOVIE_TYPE", true);
               return true;
           }
       }
        return false;
    }


    public String downloadSlot="25715*175";
    public String movieSlot="25717*177";

    /**
     * Get whether the banner ad is displayed
     *
     * @return
     */
    public boolean isBannerShown() {
        return bannerShown;
    }

    private boolean tracked = false;

    public boolean isMember() {
        boolean isSubscribed = (boolean) SpUtils.get(ResourceUtils.getContext(), "SUBSCRIBED_TYPE", false);
        boolean oneTime = (boolean) SpUtils.get(ResourceUtils.getContext(), "ONE_TIME_SERVICE_TYPE", false);
        boolean sever_code_success = (boolean) SpUtils.get(ResourceUtils.getContext(), "SEVER_SUBSCRIBED_TYPE", false);
        // The server-confirmed flag counts only for a logged-in user. When logged out, a stored
        // SEVER_SUBSCRIBED_TYPE of true on its own gives false.
        if (UserSession.isLoggedIn()) {
            return (isSubscribed || sever_code_success|| oneTime);
        } else {
            return isSubscribed || oneTime;
        }
    }

    /**
     * The one-time service flag that setOneTimeService writes.
     */
    public boolean isOneTimePaid() {
        return (boolean) SpUtils.get(ResourceUtils.getContext(), "ONE_TIME_SERVICE_TYPE", false);
    }

    public boolean isFreeUser() {
        return !isMember();
    }

    /**
     * The count is zeroed even when activity is null, though in that case no preload time is
     * recorded.
     */
    public void resetInterstitial(Activity activity) {
        interstitialCount = 0;
        preloadInterstitialAd(activity);
    }

    public void resetVideo(Activity activity) {
        videoCount = 0;
        preloadVideoAd(activity);
    }


    public void setAdFree(boolean adFree) {
        this.adFree = adFree;
    }



    public void setVipUser(boolean val) {
        vipUser = val;
    }


    public void setBannerShown(boolean val) {
        bannerShown = val;
    }


    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }



    public void setTracked(boolean tracked) {
        this.tracked = tracked;
    }


    /**
     * Turning the flag on also sets both experience counters to 3, while turning it off writes
     * false and leaves the counters as they were. setServerSubscribed and setSubscribed follow the
     * same pattern for their own keys.
     */
    public void setOneTimeService(boolean type) {
        SpUtils.put(ResourceUtils.getContext(), "ONE_TIME_SERVICE_TYPE", type);
        if (type){
            SpUtils.put(ResourceUtils.getContext(), "DOW_EXPERIENCES_NUM", 3);
            SpUtils.put(ResourceUtils.getContext(), "CAST_EXPERIENCES_NUM", 3);
        }
    }



    public void setServerSubscribed(boolean type) {
        SpUtils.put(ResourceUtils.getContext(), "SEVER_SUBSCRIBED_TYPE", type);
        if (type){
            SpUtils.put(ResourceUtils.getContext(), "DOW_EXPERIENCES_NUM", 3);
            SpUtils.put(ResourceUtils.getContext(), "CAST_EXPERIENCES_NUM", 3);
        }
    }

    public void setSubscribed(boolean type) {
        SpUtils.put(ResourceUtils.getContext(), "SUBSCRIBED_TYPE", type);
        if (type){
            SpUtils.put(ResourceUtils.getContext(), "DOW_EXPERIENCES_NUM", 3);
            SpUtils.put(ResourceUtils.getContext(), "CAST_EXPERIENCES_NUM", 3);
        }
    }
   
}
