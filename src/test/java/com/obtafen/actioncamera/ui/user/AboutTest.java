/*
 * Drives the About screen reached from the Me tab and checks the intent each link starts. The
 * website and Facebook icons must fire ACTION_VIEW intents for fixed URLs. The support link must
 * fire a main-action intent whose selector asks for an e-mail app. Every clickable span in the
 * policies text must open CommWebViewActivity on a bundled asset page that exists, is non-empty
 * and is the URL the web view loads.
 */
package com.obtafen.actioncamera.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.user.activity.AboutActivity;
import com.obtafen.coreManager.webview.CommWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** About's links start the browser, the mail app, the terms / privacy pages and the social pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutLinksStartTheRightIntents() throws Exception {
        MeTab me = MeTab.open();
        me.click(R.id.row_user_about);
        AboutActivity about = MeTab.next(AboutActivity.class);
        // The shadow keeps started intents in a queue, and each getNextStartedActivity call
        // removes one, so the checks below must follow the order of the taps.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        MeTab.tap(about, R.id.tv_website);
        assertView("https://www.example.com/", app.getNextStartedActivity());
        MeTab.tap(about, R.id.tv_support);
        Intent mail = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, mail.getAction());
        assertTrue(mail.getSelector().hasCategory(Intent.CATEGORY_APP_EMAIL));
        MeTab.tap(about, R.id.iv_facebook);
        assertView("https://www.facebook.com/", app.getNextStartedActivity());

        TextView policies = about.findViewById(R.id.tv_user_polliy);
        Spanned text = (Spanned) policies.getText();
        List<String> pages = new ArrayList<>();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(policies);
            Intent page = app.getNextStartedActivity();
            assertEquals(CommWebViewActivity.class.getName(), page.getComponent().getClassName());
            String url = page.getStringExtra("url");
            pages.add(url);
            try (InputStream asset = about.getAssets().open(url.substring("file:///android_asset/".length()))) {
                assertTrue(asset.read() > 0);
            }
            CommWebViewActivity shown = Robolectric.buildActivity(CommWebViewActivity.class, page).setup().get();
            // The web view is the first child of the comn_webview container, so its shadow tells
            // which URL the screen loaded.
            WebView web = (WebView) ((android.view.ViewGroup) shown.findViewById(R.id.comn_webview)).getChildAt(0);
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
        }
        // Natural order makes the comparison independent of the order the spans come back in.
        pages.sort(null);
        assertEquals(Arrays.asList("file:///android_asset/PrivacyPolicy_index.html",
                "file:///android_asset/TermsOfService_index.html"), pages);
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
