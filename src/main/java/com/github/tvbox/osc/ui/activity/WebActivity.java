/*
 * Shows a payment page in a full-screen WebView and closes itself once the browser starts loading
 * a URL that marks the payment as finished. onCreate builds the WebView in code and adds it to the
 * layout. It then loads the "payUrl" intent extra with a "token" header read from Hawk storage.
 * onDestroy empties and detaches the view before destroying it.
 */
package com.github.tvbox.osc.ui.activity;

import COM.HHYYQQ.XHHWZB.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.orhanobut.hawk.Hawk;

import java.util.HashMap;

public class WebActivity extends Activity {
    
    public WebView webView;
    public LinearLayout rootLayout;
    public HashMap<String,String> headers = new HashMap<>();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         
        requestWindowFeature(Window.FEATURE_NO_TITLE);
         
        setContentView(R.layout.activity_webview);

        rootLayout = findViewById(R.id.ll_root);
         
        // Height 0 with weight 1 makes the WebView take all the vertical space left in ll_root.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f );
        
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(layoutParams);

        rootLayout.addView(webView);

        webView.setWebViewClient(
                new WebViewClient() {

                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }

                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // Any navigation whose URL contains either substring closes the activity,
                        // which then runs onDestroy below.
                        if (url.contains("TRADE_SUCCESS") || url.contains("index/recharge/moneylog")){
                            finish();
                        }
                    }

                    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                        // Links load again in this same WebView. These follow-up loads go through
                        // the plain loadUrl, so the token header is sent only with the first load
                        // at the end of onCreate.
                        webview.loadUrl(url);
                        return true;
                    }

                });
        webView.requestFocusFromTouch();
        
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);// 设置支持javascript回调
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSetting.setUserAgentString("PC"); //设置js访问方式为PC端
         
        Intent intent = getIntent();
        headers.put("token",Hawk.get("USER_TOKEN"));
        webView.loadUrl(intent.getStringExtra("payUrl"),headers);
    }


    @Override
    public void onDestroy() {
        if (webView!=null){
            // The page is blanked and its history cleared first. The view is then removed from
            // rootLayout before destroy() is called. Setting the field to null makes any later
            // pass skip this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            rootLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

}
