/*
 * Routes in-process broadcasts through a LocalBroadcastManager bound to the application instance,
 * so the intents stay inside the app. register subscribes one receiver to several actions at once,
 * send fires an intent carrying only an action, and unregister detaches a receiver registered
 * earlier.
 */
package com.prinolix.vodcy.analytics;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prinolix.vodcy.base.App;

/**
 *  registration
 */

public class BroadcastHelper {

    public static void register(String[] action_key, BroadcastReceiver broadcastReceiver) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(App.getInstance());
        // One filter holds every action, so the receiver must check intent.getAction() to tell
        // them apart. An empty array gives a filter that matches nothing.
        IntentFilter intentFilter = new IntentFilter();
        for (int i = 0; i < action_key.length; i++) {
            intentFilter.addAction(action_key[i]);
        }
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }


    /**
     *  send broadcast
     */
    public static void send(String action_key) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(App.getInstance());
        Intent intent = new Intent();
        intent.setAction(action_key);
        localBroadcastManager.sendBroadcast(intent);
    }


    /**
     *  Broadcast Unregister
     */
    public static void unregister(BroadcastReceiver broadcastReceiver) {
        LocalBroadcastManager.getInstance(App.getInstance()).unregisterReceiver(broadcastReceiver);
    }
}
