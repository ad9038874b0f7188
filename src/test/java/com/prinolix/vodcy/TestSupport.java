package com.prinolix.vodcy;

import android.net.Uri;

import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.server.AppServer;
import com.prinolix.vodcy.util.ResourceUtils;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the server stand-in, started once on the port of the base_url setting, and
 * a wait for the answers xUtils delivers on the main looper.
 */
public final class TestSupport {

    private static AppServer server;

    private TestSupport() {
    }

    public static synchronized AppServer server() throws IOException {
        if (server == null) {
            server = AppServer.start(Uri.parse(ResourceUtils.getString(R.string.base_url)).getPort());
        }
        // Each test starts logged out; the session caches its user in a static field.
        UserSession.logout(false);
        return server;
    }

    /**
     * Stops the server, for a test of the app without one; the next server() starts a new one.
     */
    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
