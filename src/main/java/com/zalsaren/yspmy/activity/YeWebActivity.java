/*
 * Shows one web page under a title bar with a back button. start packs a parcelable WebInfo under
 * "WEBiNFO". onCreate builds a WqWebView in code and adds it to web_container, then loadFromIntent
 * reads the same extra back to set the title and load its url. The web view is destroyed together
 * with the activity.
 */
package com.zalsaren.yspmy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.spmyzj.zj.R;
import com.zalsaren.yspmy.model.data.WebInfo;
import com.zalsaren.yspmy.weight.webview.WqWebView;

/**
 * WebView页面
 */
public class YeWebActivity extends YeBaseActivity {

    private ImageView backButton;
    private TextView  titleText;
    private WqWebView webView;
    private LinearLayout webContainer;
    private WebInfo   webInfo;

    // -------- Lifecycle --------

    /**
     * Launches this activity with the given web info.
     */
    public static void start(Context context, WebInfo info) {
        Intent intent = new Intent(context, YeWebActivity.class);
        // The key must match the one loadFromIntent reads, mixed case included.
        intent.putExtra("WEBiNFO", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.wq_activity_webview);
        titleText  = findViewById(R.id.title_text);
        backButton = findViewById(R.id.back_view);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this).titleBar(R.id.title_bar).statusBarDarkFont(true).init();
        } else {
            ImmersionBar.with(this).titleBar(R.id.title_bar).init();
        }
        webContainer = findViewById(R.id.web_container);
        webView = new WqWebView(this);
        // The web view is added to fill its container in both width and height.
        webContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs last, once titleText and webView exist.
        loadFromIntent();
    }

    // -------- Data --------

    private void loadFromIntent() {
        webInfo = getIntent().getParcelableExtra("WEBiNFO");
        titleText.setText(webInfo.title);
        webView.loadPage(webInfo.url, "");
    }

    // -------- Lifecycle --------

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view when the activity is destroyed.
        if (webView != null) {
            webView.destroy();
        }
    }
}
