package com.vallevex.app.fifi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at the address handed on as inputUrl.
 */
public class ProfileActivity extends AppCompatActivity {

    WebView _web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        _web = (WebView) findViewById(R.id.web);
        // links open in this view, not in a browser
        _web.setWebViewClient(new WebViewClient());
        _web.loadUrl(getIntent().getStringExtra("inputUrl"));
    }
}
