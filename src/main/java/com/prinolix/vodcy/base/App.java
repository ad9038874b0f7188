package com.prinolix.vodcy.base;

import android.app.Application;

import com.facebook.FacebookSdk;

import org.xutils.x;

/**
 * The process-wide Application. Every part of the app that needs a Context without an Activity
 * takes this instance.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // xUtils carries every request of HttpClient.
        x.Ext.init(this);
        // Facebook login needs the SDK set up from the manifest's app id and client token; no
        // merged manifest declares the SDK's own init provider.
        FacebookSdk.sdkInitialize(this);
    }
}
