package com.by.yuquan.app.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * Shows the page named by the "url" extra in a WebView, under the "title" extra. Pages read the
 * material article text through the "app" JavaScript interface.
 */
public class AutoWebViewActivity1 extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autowebviewactivity1_layout);
        setTitleName(getIntent().getStringExtra("title"));

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new MaterialDetails(), "app");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** The article page (Url.MATERIAL_ARTICLE_DETAIL) shows the text the material feed left here. */
    static class MaterialDetails {
        @JavascriptInterface
        public String getMaterialDetails() {
            return AppApplication.materialDetails;
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
