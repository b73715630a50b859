/*
 * Covers three kinds of screens a web page can open. The reward dialog is built from a JSON model
 * and ignores back until its time is up, so the test advances the main looper past two seconds.
 * The pop window is tied to its page by fromUrl: its close button sends a JavaScript call back to
 * that page, and closing the page also closes it. The ad dialog opened through the bridge receives
 * the Intent the page started. When all four ad SDKs are made to fail, that dialog finishes by
 * itself. Each test first starts the SDK through WebActivityTest.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static web.WebActivityTest.lastJs;
import static web.WebActivityTest.open;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.anythink.core.api.ATSDK;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTADManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.ad.init.AdManager;
import ran4.px4.qdquwbilhaw.web.QfqCommonWebActivity;
import ran9.ys9.ahvhkq.tool.activity.dialog.QfqCsjAdDialogActivity;
import ran9.ys9.ahvhkq.tool.activity.dialog.QfqVideoDialog2Activity;
import ran9.ys9.ahvhkq.tool.activity.pop.QfqPopActivity;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqPopWindowModel;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqPullVideoDialog2Model;
import vip.qqf.walk.R;
import webview.jsbridge.WebJsBridge;

/** J6, J7: the reward pop-up before a video, the pop window and the ad dialog a page opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDialogAndPopTest {

    @Before
    public void start() {
        WebActivityTest.startSdk();
    }

    @Test
    public void rewardPopUpShowsItsTextsAndClosesAfterItsTime() throws Exception {
        QfqPullVideoDialog2Model model = new QfqPullVideoDialog2Model();
        // adConfig.time is 2, and the dialog closes between 1.9 s and 2.1 s after setup, so the
        // time counts in seconds.
        model.jsonToObject(new JSONObject("{\"text1\":\"看视频\",\"text2\":\"+100金币\",\"adConfig\":{\"time\":2}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QfqVideoDialog2Activity.class)
                .putExtra("ext_pull_video_dialog_2_model", model);
        QfqVideoDialog2Activity dialog = Robolectric.buildActivity(QfqVideoDialog2Activity.class, intent).setup().get();
        assertEquals("+100金币", ((TextView) dialog.findViewById(R.id.qfq_pull_dialog2_text2_tv)).getText().toString());
        // Back is pressed before the time is up; the dialog must still be open at 1.9 s.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(dialog.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void popWindowButtonGoesBackToItsPageAndClosesIt() {
        String url = "https://web.example/pop-page.html";
        QfqCommonWebActivity page = open(url, WebActivityTest.TOOLBAR).get();
        QfqPopWindowModel model = new QfqPopWindowModel();
        // fromUrl names the page that the pop window reports back to.
        model.fromUrl = url;
        model.title = "签到成功";
        model.closeButton = new QfqPopWindowModel.CloseButton();
        model.closeButton.visible = 1;
        // With visible set to 1 the close button shows. The button reads "关闭", though this model
        // sets no button text.
        model.closeButton.data = "inherit";
        Intent intent = new Intent(page, QfqPopActivity.class).putExtra("ext_popwindow_model", model);
        QfqPopActivity pop = Robolectric.buildActivity(QfqPopActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, pop.findViewById(R.id.qfq_pop_content).getVisibility());
        assertEquals("签到成功", ((TextView) pop.findViewById(R.id.qfq_pop_title_tv)).getText().toString());

        assertEquals("关闭", ((TextView) pop.findViewById(R.id.qfq_pop_close_btn)).getText().toString());
        pop.findViewById(R.id.qfq_pop_close_btn).performClick();
        // The click loads a QFQ.onDialogButtonClick call into the page whose URL is fromUrl.
        // JSONObject.quote builds the quoted, escaped URL argument.
        assertEquals("javascript:QFQ.onDialogButtonClick(\"close\"," + JSONObject.quote(url) + ")", lastJs(page));
        assertTrue(pop.isFinishing());
    }

    @Test
    public void closingThePageClosesItsPopWindow() {
        String url = "https://web.example/pop-page-2.html";
        QfqCommonWebActivity page = open(url, WebActivityTest.TOOLBAR).get();
        QfqPopWindowModel model = new QfqPopWindowModel();
        model.fromUrl = url;
        Intent intent = new Intent(page, QfqPopActivity.class).putExtra("ext_popwindow_model", model);
        QfqPopActivity pop = Robolectric.buildActivity(QfqPopActivity.class, intent).setup().get();
        // Closing the page finishes it at once. Its pop window is checked only after 1.1 s of
        // main-looper time has run.
        page.findViewById(R.id.close_iv).performClick();
        assertTrue(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(pop.isFinishing());
    }

    @Test
    public void adDialogFromThePageClosesWhenNoNetworkHasAnAd() throws InterruptedException {
        QfqCommonWebActivity page = open(WebActivityTest.URL, WebActivityTest.TOOLBAR).get();
        // Waits until the ad config has loaded, so the bridge call below runs with it in place.
        assertNotNull(WebFragmentTest.await(() -> AdManager.getInstance().getAdConfig() == null ? null : "loaded"));
        ((WebJsBridge) WebActivityTest.web(page).getJavascriptInterface("QFQ")).openInteractionDialog("withdraw_newinteraction", 2, "");
        // The bridge starts the ad dialog; the Intent carries the position code given to
        // openInteractionDialog.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("withdraw_newinteraction", intent.getStringExtra("code"));
        // Sets the static failWith field on all four SDK classes so they report "no fill". The
        // finally block resets them, since static values would carry into later tests.
        TTAdSdk.failWith = GDTADManager.failWith = KsAdSDK.failWith = ATSDK.failWith = "no fill";
        try {
            QfqCsjAdDialogActivity dialog = Robolectric.buildActivity(QfqCsjAdDialogActivity.class, intent).setup().get();
            // Runs the queued load attempts and their failure callbacks, after which the dialog
            // must have finished.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.isFinishing());
        } finally {
            TTAdSdk.failWith = GDTADManager.failWith = KsAdSDK.failWith = ATSDK.failWith = null;
        }
    }
}
