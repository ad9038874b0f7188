/*
 * Wraps xUtils for every call to the app's server. send and sendGet hand the raw answer to an
 * AnswerCallback, which unpacks the status, msg and data envelope and picks the ApiCallback method
 * to call. fetchSync is a blocking plain GET, and download saves the response to a file. An
 * unparsable answer and a transport error both reach onFailure with code -2, so a caller cannot
 * tell them apart by code.
 */
package com.prinolix.vodcy.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.common.log.LogUtils;
import com.prinolix.vodcy.util.ResourceUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * Sends ApiRequests to the app's server through xUtils. The server answers
 * {"status":200,"msg":"…","data":…}; status 200 reaches onSuccess with the whole body, any other
 * status onFailure (or SendCodeCallback.onError), and no answer onFailure(-2, …). Callbacks arrive
 * on the main thread.
 */
public final class HttpClient {

    /**
     * No instances; every member is static.
     */
    private HttpClient() {
    }

    /**
     * The server's address, from the base_url setting.
     */
    public static String getBaseUrl() {
        return ResourceUtils.getString(R.string.base_url);
    }

    /**
     * Posts the params as a form.
     */
    public static void send(RequestParams params, ApiCallback callback, String tag) {
        x.http().post(params, new AnswerCallback(callback, tag));
    }

    public static void sendGet(RequestParams params, ApiCallback callback, String tag) {
        x.http().get(params, new AnswerCallback(callback, tag));
    }

    /**
     * Blocking GET; null when it fails. Must not run on the main thread.
     */
    public static String fetchSync(String url) {
        // Any Throwable from the request is swallowed, so the caller sees only null and never the
        // cause.
        try {
            return x.http().getSync(new RequestParams(url), String.class);
        } catch (Throwable e) {
            return null;
        }
    }

    public static void download(RequestParams params, String filePath, final FileCallback callback) {
        // The save path must be on params before the request starts, because xUtils writes the
        // body there and passes that File to onSuccess.
        params.setSaveFilePath(filePath);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                callback.onResult(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An error hands null to the callback; a cancelled download calls nothing, so the
                // FileCallback does not run at all in that case.
                callback.onResult(null);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Bridges one xUtils string request to one ApiCallback; tag only labels the log lines.
     */
    private static class AnswerCallback implements Callback.CommonCallback<String> {
        private final ApiCallback callback;
        private final String tag;

        AnswerCallback(ApiCallback callback, String tag) {
            this.callback = callback;
            this.tag = tag;
        }

        @Override
        public void onSuccess(String body) {
            int status;
            String msg;
            JsonElement data;
            try {
                // Any RuntimeException lands in the catch: text that is not a JSON object, or an
                // answer without a numeric status, e.g. {"msg":"x"}, where get("status") is null.
                JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
                status = answer.get("status").getAsInt();
                msg = answer.has("msg") ? answer.get("msg").getAsString() : "";
                data = answer.get("data");
            } catch (RuntimeException e) {
                LogUtils.debug(tag, "bad answer: " + body);
                callback.onFailure(-2, "bad answer");
                return;
            }
            LogUtils.debug(tag, "status " + status);
            // Example: {"status":403,"msg":"limit","data":{"t":5}} reaches a SendCodeCallback as
            // onError(403, "limit", "{\"t\":5}") and any other callback as onFailure(403,
            // "limit"); without a data key, dialogData is null.
            if (status == 200) {
                // Gets the whole unparsed body, so the caller parses data again itself.
                callback.onSuccess(status, body);
            } else if (callback instanceof SendCodeCallback) {
                ((SendCodeCallback) callback).onError(status, msg, data == null ? null : data.toString());
            } else {
                callback.onFailure(status, msg);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (isOnCallback) {
                // The app's own callback threw: that is no network failure.
                Log.e(tag, "callback failed", ex);
                return;
            }
            LogUtils.debug(tag, "no answer: " + ex);
            // String.valueOf turns a null exception message into the text "null" instead of
            // passing null on.
            callback.onFailure(-2, String.valueOf(ex.getMessage()));
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
