package com.prinolix.vodcy.mvc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

/**
 * Shows the page at extra "BUNDLE_URL" (agreement, service, web pay). Leaving it answers
 * RESULT_OK to a caller that waits for a result.
 */
public class WebViewActivity extends BaseInitialActivity {

    /**
     * Opens url for a result; the web pay page answers under requestCode.
     */
    public static void startActivity(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("BUNDLE_URL", url);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Links and form posts stay in this page instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("BUNDLE_URL"));
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void setViewText() {

    }
}
