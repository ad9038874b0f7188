/*
 * Holds one main-looper Handler and one cached thread pool. post queues a Runnable to run later on
 * the main thread, even when called from it. runAsync hands it to a pooled background thread that
 * is reused or created as needed.
 */
package com.prinolix.vodcy.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread or on a background thread.
 */
public class MainThreadRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void runAsync(Runnable runnable) {
        WORKER.execute(runnable);
    }
}
