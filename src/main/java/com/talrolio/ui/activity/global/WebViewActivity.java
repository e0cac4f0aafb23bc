/*
 * Shows a web page whose URL arrives as a string extra under the key TAG; show builds and starts
 * that intent. onCreate loads a page only when the extra is present, so without it the web view
 * stays empty. initView sets up the WebView, starts loading and installs two clients. The chrome
 * client copies page titles into the title bar. The web client keeps http and https links inside
 * the view, hands tel and mailto links to other apps and ignores every other scheme. Progress and
 * error visibility move through onPageStarted, onReceivedError and onPageFinished, linked by the
 * loadFailed flag.
 */
package com.talrolio.ui.activity.global;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.StringUtils;

import com.talrolio.R;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.view.StatusBarCompat;

public class WebViewActivity extends BaseActivity {

    /**
     * Extra key shared by show and onCreate; it is a public static field, not a constant.
     */
    public static String TAG = "webUrl";

    @Bind(R.id.business)
    WebView mBusiness;
    @Bind(R.id.title_bar_title)
    TextView titleBarTitle;
    @Bind(R.id.error)
    TextView mError;
    @Bind(R.id.progress)
    ProgressBar mProgress;
    /** The current load failed: onPageFinished then keeps the error text shown. */
    boolean loadFailed;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_lay);
        StatusBarCompat.compat(this);
        ButterKnife.bind(this);

        if (getIntent().hasExtra(TAG)) {
            String webUrl = getIntent().getStringExtra(TAG);
            initView(webUrl);
        }
    }

    public static void show(Context context, String webUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(TAG, webUrl);
        context.startActivity(intent);
    }


    private void initView(String webUrl) {
        // The view found here is the same one ButterKnife already bound to this field.
        mBusiness = (WebView) findViewById(R.id.business);
        // From KitKat on, images load at once. On older versions they stay off until
        // onPageFinished switches them on, so text appears before images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mBusiness.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mBusiness.getSettings().setLoadsImagesAutomatically(false);
        }
        mBusiness.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mBusiness.getSettings().setDomStorageEnabled(true);
        mBusiness.getSettings().setJavaScriptEnabled(true);
        mBusiness.loadUrl(webUrl);
        mBusiness.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Null or empty titles are skipped, so the title bar keeps its last text.
                if (!StringUtils.isEmpty(title))
                    titleBarTitle.setText(title);
            }
        });
        mBusiness.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL means the WebView never navigates by itself. http
                // and https are reloaded here explicitly. tel opens the dialer without placing a
                // call, mailto opens a viewer, and a scheme such as ftp: does nothing.
                if (url.startsWith("tel:")) {
                    //tel:打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("mailto:")) {
                    //mailto:发邮件
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new load starts with the progress bar shown, the error hidden and the
                // failure flag reset.
                mProgress.setVisibility(View.VISIBLE);
                mError.setVisibility(View.GONE);
                loadFailed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // When mProgress is null, for instance after the binder's unbind, the visibility
                // changes are skipped.
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                    // For example, a host that cannot be reached calls onReceivedError, which sets
                    // loadFailed to true, so the error text stays visible here; a clean load hides
                    // it.
                    mError.setVisibility(loadFailed ? View.VISIBLE : View.GONE);
                }
                // Switches image loading on for the older versions that started with it off; from
                // KitKat on it is already true.
                if (!mBusiness.getSettings().getLoadsImagesAutomatically()) {
                    mBusiness.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error text is only made visible here. Hiding it again happens in
                // onPageStarted, and in onPageFinished only for a load that did not fail.
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadFailed = true;
                mError.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.title_bar_back)
    public void onClick() {
        finish();
    }
}
