/*
 * Titles the toolbar and makes its navigation icon act as Back. It then loads
 * Constants.HTTP.BASE_URL in the WebView.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.others.Constants;

/**
 * About Us: the site's own page in a WebView.
 */
public class WebBrowser extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("About Us");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        WebView webView = findViewById(R.id.webView);
        // With a plain WebViewClient set, links open inside this WebView instead of being handed
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Constants.HTTP.BASE_URL);
    }
}
