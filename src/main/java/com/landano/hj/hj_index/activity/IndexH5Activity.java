/*
 * Shows a web page in a WebView, taking the address and the title from the launching Intent's
 * "url" and "title" extras. onCreate reads the extras before init() because init() ends by loading
 * url. The WebView runs with JavaScript and file access enabled, logs load progress and shows the
 * error description in a toast when loading fails.
 */
package com.landano.hj.hj_index.activity;

import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.landano.hj.R;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.utils.AppLogger;

public class IndexH5Activity extends BaseAutoActivity {

    private WebView mWebview;
    private String url;

    @Override
    public void onCreate() {
        getIntentValues();
        setBack();
        init();
    }

    @Override
    public int setContentViews() {
        return R.layout.my_order_manage;
    }

    private void getIntentValues() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        setTitles(title);
    }

    private void init(){
        mWebview = (WebView) findViewById(R.id.webview_order_manage);
        WebSettings mSettings = mWebview.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setBuiltInZoomControls(false);// 缩放
        mSettings.setAllowFileAccess(true); // 允许访问文件
        mSettings.setPluginState(WebSettings.PluginState.ON); // 支持插件
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress arrives as a percentage from 0 to 100 and is only logged, not shown on
                // screen.
                AppLogger.i(""+newProgress);
            }
        });
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Concatenating with "" turns the description into text, so a null description
                // shows as "null" rather than failing.
                Toast.makeText(IndexH5Activity.this, ""+description, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mWebview.loadUrl(url);
    }

}
