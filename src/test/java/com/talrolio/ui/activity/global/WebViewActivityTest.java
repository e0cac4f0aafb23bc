/*
 * Covers the in-app web page screen opened from the login and registration screens. Robolectric
 * runs no WebView engine, so the first test calls the page's WebViewClient and WebChromeClient
 * callbacks by hand, in the order a real load fires them. After each step it checks the progress
 * bar, title and error views, and then it checks that mail and phone links are handed to the
 * system as intents. The second test removes the active network and checks that the privacy link
 * shows a no-network dialog instead of starting anything.
 */
package com.talrolio.ui.activity.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrolio.AppTest;
import com.talrolio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebViewActivityTest extends AppTest {

    /** The page's events come from the WebView engine, which Robolectric lacks: they are replayed here. */
    @Test
    public void termsFromLoginShowTitleProgressAndHandMailToTheSystem() {
        WebViewActivity web = fromLogin(R.id.link1);
        WebView page = web.findViewById(R.id.business);
        ShadowWebView engine = shadowOf(page);
        // This is the last URL loaded, so the screen must load the terms page itself before any
        // callback below is replayed.
        assertEquals("http://cdn.app.example/html/service.html", engine.getLastLoadedUrl());

        // onPageStarted comes first: the progress bar is checked as visible right after it, and
        // only the later finish call hides it.
        engine.getWebViewClient().onPageStarted(page, engine.getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, web.findViewById(R.id.progress).getVisibility());
        engine.getWebChromeClient().onReceivedTitle(page, "服务条款");
        engine.getWebViewClient().onPageFinished(page, engine.getLastLoadedUrl());
        // The title bar shows the title reported through onReceivedTitle, not a fixed string.
        assertEquals("服务条款", text(web, R.id.title_bar_title));
        assertEquals(View.GONE, web.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.error).getVisibility());

        // A load that fails: the error text stays once the page has finished.
        engine.getWebViewClient().onPageStarted(page, engine.getLastLoadedUrl(), null);
        // The error is reported between start and finish, as in a real failed load; the check
        // after onPageFinished shows that finishing does not hide the error view.
        engine.getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", engine.getLastLoadedUrl());
        engine.getWebViewClient().onPageFinished(page, engine.getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.error).getVisibility());

        // The return value of shouldOverrideUrlLoading is not checked, only the intent it starts.
        engine.getWebViewClient().shouldOverrideUrlLoading(page, "mailto:service@talrolio.example");
        Intent mail = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:service@talrolio.example", mail.getDataString());
        engine.getWebViewClient().shouldOverrideUrlLoading(page, "tel:4000000000");
        // A tel: link starts a dial intent, not a view intent.
        assertEquals(Intent.ACTION_DIAL, shadowOf(web).getNextStartedActivity().getAction());
    }

    @Test
    public void privacyFromRegisterWithoutNetworkShowsNoNetwork() {
        RegActivity reg = fromLogin(R.id.title_bar_right);
        ConnectivityManager cm = (ConnectivityManager) reg.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the screen's connectivity check sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(reg, R.id.link2);
        assertEquals(reg.getString(R.string.noNet), dialog().getTitleText());
        // A null next activity shows that the web page screen was not started after the refused
        // click.
        assertNull(shadowOf(reg).getNextStartedActivity());
    }
}
