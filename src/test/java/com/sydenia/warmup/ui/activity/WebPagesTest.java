/*
 * Checks WebActivity and VideoActivity against a restarted TestServer. Each activity is built from
 * an ActivityIntents intent, and the load its WebView received is read from the Robolectric
 * shadow. The page's client is then told the load finished, so that the view's reveal can be
 * checked. Fetched pages are awaited with TestServer.waitFor, and a missing page is judged by a
 * shown error text.
 */
package com.sydenia.warmup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Web and video pages: inline HTML, or a page fetched from its URL, shown once loaded. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private String base;

    @Before
    public void start() {
        // Each test reads the fresh server's port, so the page URLs below point at this run's
        // server.
        base = "http://127.0.0.1:" + TestServer.restart().port();
    }

    private static WebView webOf(Activity activity) {
        return (WebView) activity.findViewById(R.id.web);
    }

    /** Robolectric's WebView never reports a finished page; the page's client is told, as a WebView would. */
    private static void finishLoading(WebView web) {
        // The URL is a placeholder; the tests check the client's reaction, not the address.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
    }

    @Test
    public void webPageShowsInlineHtmlAndFetchedPages() {
        Intent inline = ActivityIntents.getWebIntent(RuntimeEnvironment.getApplication(), "说明", "<p>你好</p>", null);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, inline).setup().get();
        WebView web = webOf(activity);
        // Inline HTML reaches the WebView through loadDataWithBaseURL, which the shadow records.
        assertEquals("<p>你好</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // The WebView is expected to stay hidden until the page reports finished.
        assertTrue(!web.isShown());
        finishLoading(web);
        assertTrue(web.isShown());

        // With only a URL, the page arrives asynchronously but still through loadDataWithBaseURL,
        // so that record is awaited.
        Intent page = ActivityIntents.getWebIntent(RuntimeEnvironment.getApplication(), null, null, base + "/agreement");
        final WebActivity fetched = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        final ShadowWebView shadow = shadowOf(webOf(fetched));
        TestServer.waitFor(() -> shadow.getLastLoadDataWithBaseURL() != null);
        // Any '<' is taken as a sign that markup arrived.
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("<"));
        finishLoading(webOf(fetched));
        assertTrue(webOf(fetched).isShown());
    }

    @Test
    public void videoPageFetchesItsUrlAndAMissingPageShowsAnError() {
        Intent video = ActivityIntents.getVideoOrWebIntent(RuntimeEnvironment.getApplication(), "视频", null, base + "/privacy", true);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        final ShadowWebView shadow = shadowOf(webOf(activity));
        TestServer.waitFor(() -> shadow.getLastLoadDataWithBaseURL() != null);

        // This path is expected to fail, so the activity should show its error text.
        Intent missing = ActivityIntents.getWebIntent(RuntimeEnvironment.getApplication(), null, null, base + "/no-such-page");
        final WebActivity broken = Robolectric.buildActivity(WebActivity.class, missing).setup().get();
        TestServer.waitFor(() -> containsText(broken.getWindow().getDecorView(), "网页加载出错"));
    }

    /**
     * A depth-first search that stops at the first match. isShown also requires every ancestor to
     * be visible, so text inside a hidden container does not count.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown()
                && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (containsText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
