package com.prinolix.vodcy;

import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinolix.vodcy.api.ApiCallback;
import com.prinolix.vodcy.api.ApiRequests;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.core.utils.JsonUtils;
import com.prinolix.vodcy.data.bean.LoginResponse;
import com.prinolix.vodcy.mvc.model.UserInfo;
import com.prinolix.vodcy.mvc.model.UserInfoResponse;
import com.prinolix.vodcy.server.AppServer;
import com.prinolix.vodcy.ui.activity.HomeActivity;
import com.prinolix.vodcy.util.AppInfoUtil;
import com.prinolix.vodcy.util.DayCalculator;
import com.prinolix.vodcy.util.InviteConfig;
import com.prinolix.vodcy.util.LocalTextCache;
import com.prinolix.vodcy.util.ResourceUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * What the tests share: the server stand-in, started once on the port of the base_url setting, a
 * wait for the answers xUtils delivers on the main looper, accounts, today's texts and taps.
 */
public final class TestSupport {

    /** The test accounts' password; it satisfies the app's password rule. */
    public static final String PASSWORD = "secret12";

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
     * Starts the app as a new process does: AdManager holds no server values yet, and the launcher
     * screen asks /87/ for them. Returns the screen once they have come or, with the server down,
     * once its trailer list has failed.
     */
    public static HomeActivity startApp() {
        AdManager ads = AdManager.getInstance();
        ads.timestamp = 0;
        ads.currentSlot = ads.currentDownloadSlot = ads.currentMovieSlot = null;
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        await(() -> ads.timestamp != 0 || home.findViewById(R.id.dDrL).getVisibility() == View.VISIBLE);
        return home;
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

    /** Runs one of the app's requests and returns the answer's body; a failure fails the test. */
    public static String call(Consumer<ApiCallback> request) {
        String[] answer = new String[2];
        request.accept(new ApiCallback() {
            @Override
            public void onSuccess(int code, String body) {
                answer[0] = body;
            }

            @Override
            public void onFailure(int code, String msg) {
                answer[1] = code + " " + msg;
            }
        });
        await(() -> answer[0] != null || answer[1] != null);
        if (answer[1] != null) {
            throw new AssertionError(answer[1]);
        }
        return answer[0];
    }

    /** An email no account has yet. */
    public static String newEmail() {
        return "user" + System.nanoTime() + "@example.com";
    }

    /** A new account made as the app makes one, with the mailed code; returns its email. */
    public static String newAccount() {
        String email = newEmail();
        call(cb -> ApiRequests.sendLoginMail(email, cb));
        call(cb -> ApiRequests.loginOrSignUp(2, email, PASSWORD, 0, server.lastCode(email), cb));
        return email;
    }

    /** Logs in as the email login does: the login answer, then the user's info. */
    public static void logIn(String email) {
        LoginResponse login = JsonUtils.fromJson(call(cb -> ApiRequests.loginOrSignUp(2, email, PASSWORD, 0, "", cb)), LoginResponse.class);
        UserInfo user = JsonUtils.fromJson(call(cb -> ApiRequests.getUserInfo(login.data.uid, cb)), UserInfoResponse.class).data;
        user.logtype = "2";
        UserSession.saveUser(login, user);
    }

    /** Writes today's text file with these "stringN" entries and has the app's text cache read it again. */
    public static void texts(String entries) throws IOException {
        long day = DayCalculator.calculate(ResourceUtils.getContext());
        File file = new File(InviteConfig.getRootPath() + File.separator + day, day + AppInfoUtil.getFileSuffix() + ".txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"data\":{\"android\":{" + entries + "}}}").getBytes(StandardCharsets.UTF_8));
        LocalTextCache.getInstance().load();
    }

    /** Clicks, then runs the looper: ButterKnife's clicks share a debounce flag that a posted task sets again. */
    public static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the index-th link of a text. */
    public static void clickLink(TextView view, int index) {
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[index].onClick(view);
    }

    /** The pull gesture's end: the SwipeRefreshLayout tells its listener. */
    public static void pull(View refresh) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
    }
}
