package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.function.Supplier;

import app.web.ui.WebFragment;

/** J2: a web page as a tab: it loads once the user is bound and tells the page when it shows and hides. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebFragmentTest {
    static String await(Supplier<String> value) throws InterruptedException {
        for (int i = 0; i < 400 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return value.get();
    }

    static ShadowWebView x5(WebFragment tab) {
        return shadowOf((android.webkit.WebView) tab.getCurrentWebView().getView());
    }

    @Test
    public void tabLoadsItsUrlOnceTheUserIsBoundAndTellsThePageWhenItShowsAndHides() throws Exception {
        WebActivityTest.startSdk();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        WebFragment tab = new WebFragment();
        Bundle args = new Bundle();
        args.putString("ext_webView_from_url", "https://web.example/tab.html");
        tab.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), tab).commitNow();
        assertNull(x5(tab).getLastLoadedUrl());

        assertEquals("https://web.example/tab.html", await(() -> x5(tab).getLastLoadedUrl()));
        ((webview.jsbridge.WebJsBridge) x5(tab).getJavascriptInterface("QFQ")).onQfqReady();
        assertEquals("javascript:onShow()", await(() -> {
            String url = x5(tab).getLastLoadedUrl();
            return url.startsWith("javascript") ? url : null;
        }));
        activity.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        assertEquals("javascript:QFQ.onHide()", x5(tab).getLastLoadedUrl());
        activity.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        assertEquals("javascript:onShow()", x5(tab).getLastLoadedUrl());
        assertTrue(tab.isVisible());
    }
}
