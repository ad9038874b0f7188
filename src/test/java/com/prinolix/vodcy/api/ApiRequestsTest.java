/*
 * Sends real requests from ApiRequests to the local AppServer and records, in one shared slot,
 * whether the callback saw success or failure and with which code. Each test waits with
 * TestSupport.await, which idles the main looper until the slot is filled. It then checks the code
 * and, for feedback, the fields the server stored.
 */
package com.prinolix.vodcy.api;

import static com.prinolix.vodcy.TestSupport.await;
import static org.junit.Assert.assertEquals;

import com.prinolix.vodcy.TestSupport;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.server.AppServer;
import com.prinolix.vodcy.util.AppPrefs;
import com.prinolix.vodcy.util.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * ApiRequests through HttpClient to the server stand-in, and how each kind of answer reaches the
 * callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    private AppServer server;
    /**
     * A one-element array so the anonymous callbacks can write to it; JUnit builds a new instance
     * for each test, so it starts out null every time.
     */
    private final String[] result = new String[1];

    @Before
    public void setUp() throws Exception {
        // server() also logs the session out, so every test starts logged out.
        server = TestSupport.server();
    }

    private ApiCallback recorder() {
        return new ApiCallback() {
            @Override
            public void onSuccess(int code, String body) {
                // Only the outcome and the status code are kept; the body and message are dropped.
                result[0] = "success " + code;
            }

            @Override
            public void onFailure(int code, String msg) {
                result[0] = "failure " + code;
            }
        };
    }

    @Test
    public void requestCarriesItsFieldsAndSuccessReachesOnSuccess() {
        AdManager.getInstance().defaultCode = "9";
        AppPrefs.putString(ResourceUtils.getContext(), "IDFA", "idfa-1");
        // The server's feedback list grows across tests, so its size before sending is the index
        // of this request's entry.
        int before = server.feedback().size();
        ApiRequests.submitFeedbackMail(3, "plan_week", "a@b.co", "too pricey", recorder());
        await(() -> result[0] != null);

        assertEquals("success 200", result[0]);
        Map<String, String> sent = server.feedback().get(before);
        assertEquals("3", sent.get("fb_type"));
        assertEquals("plan_week", sent.get("yid"));
        assertEquals("a@b.co", sent.get("mail"));
        assertEquals("too pricey", sent.get("content"));
        // The request sends AdManager's defaultCode as update_time and the IDFA preference as
        // securitypatch, as the values set above show.
        assertEquals("9", sent.get("update_time"));
        assertEquals("idfa-1", sent.get("securitypatch"));
    }

    @Test
    public void otherStatusReachesOnFailureWithIt() {
        // A fresh address that no account has; the server answers it with 502.
        ApiRequests.resetPassword("nobody-" + System.nanoTime() + "@b.co", recorder());
        await(() -> result[0] != null);
        assertEquals("failure 502", result[0]);
    }

    @Test
    public void sendCodeCallbackGetsServerErrorsWithTheirData() {
        // The address already has an account, and sendLoginMail passes the server's 502 to
        // onError, not to onFailure.
        ApiRequests.sendLoginMail(TestSupport.newAccount(), new SendCodeCallback() {
            @Override
            public void onError(int errorCode, String errorContext, String dialogData) {
                result[0] = "error " + errorCode;
            }

            @Override
            public void onSuccess(int code, String body) {
                result[0] = "success";
            }

            @Override
            public void onFailure(int code, String msg) {
                result[0] = "failure";
            }
        });
        await(() -> result[0] != null);
        assertEquals("error 502", result[0]);
    }

    @Test
    public void noServerGivesFailureMinusTwo() {
        // With no server listening, the failure code is -2; the next server() call starts a new
        // server.
        TestSupport.stopServer();
        ApiRequests.getTrailer(recorder());
        await(() -> result[0] != null);
        assertEquals("failure -2", result[0]);
    }

    @Test
    public void unknownPathGivesFailure404() {
        ApiRequests.getMTab(recorder());
        await(() -> result[0] != null);
        assertEquals("failure 404", result[0]);
    }
}
