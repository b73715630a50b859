/*
 * Drives the app's ad entry points against the ad SDKs as they behave under Robolectric. Each SDK
 * class has a static failWith: a message makes that SDK's loads fail, and null lets them succeed.
 * The helpers startSdk, position, activity, container and await come from AdTestBase. position
 * yields the ad code the loaders take, either from a name with a platform and unit or from a JSON
 * position entry. The tests cover reward and full-screen videos per channel with their daily
 * counters read through AdUtils.getAdConfigValue, the backup retry, the self-run video screen,
 * interaction, banner and feed views, the preload cache and the pop window.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import analytics.AdUtils;
import app.ad.api.BannerAdLoader;
import app.ad.api.FeedAdLoader;
import app.ad.fullscreen.AdCache;
import app.ad.init.AdManager;
import app.ad.init.AdSdkInitializer;
import app.ad.listener.DialogConfig;
import app.ad.listener.LoggingAdListener;
import app.ad.loader.AdLoaderFactory;
import app.sdk.core.util.AdLoader;
import ran4.px4.qdquwbilhaw.R;
import ran4.px4.qdquwbilhaw.ad.QfqAdLoaderUtil;
import ran4.px4.qdquwbilhaw.view.QfqBannerAdView;
import ran4.px4.qdquwbilhaw.view.QfqFeedAdView;
import ran9.ys9.ahvhkq.tool.activity.QfqRewardVideoActivity;
import ran9.ys9.ahvhkq.tool.activity.dialog.QfqCsjAdDialogActivity;
import ran9.ys9.ahvhkq.tool.activity.pop.QfqPopActivity;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;

/** The ads the app's screens show through QfqAdLoaderUtil, its ad views, pop window and preloader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdJobsTest extends AdTestBase {
    /**
     * Pairs of platform name and unit id for the reward test, one per channel. The ks unit is a
     * numeric string.
     */
    static final String[][] REWARD_UNITS = {{"csj", "csj_reward_1"}, {"gdt", "gdt_reward_1"}, {"official", "own_reward_1"},
            {"ks", "8000004"}, {"csj_un", "un_reward_1"}, {"top_un", "top_reward_1"}};

    /** The stand-in's config starts Pangle, GDT and Kuaishou; GroMore starts as for a config with a csj_un platform. */
    void startSdkWithGroMore() {
        startSdk();
        // AdSdkInitializer.init is called on top of startSdk so that csj_un units can load as
        // well. Its arguments are used as given.
        AdSdkInitializer.init(RuntimeEnvironment.getApplication(), "Walk", "5100001", true);
    }

    @Test
    public void eachChannelsRewardVideoFinishesOnCloseAndCountsTheDay() {
        startSdkWithGroMore();
        for (String[] unit : REWARD_UNITS) {
            AppCompatActivity activity = activity();
            List<Boolean> results = new ArrayList<>();
            // Slot 4 is read before each load. After a shown and closed video the test expects
            // exactly one more.
            int before = AdUtils.getAdConfigValue(4);
            QfqAdLoaderUtil.loadRewardedVideoAd(activity, position("reward_" + unit[0], unit[0], unit[1]), (success, msg) -> results.add(success));
            // A channel that plays on its own screen leaves a started intent. The others leave
            // null and skip this block.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) { // the self-run video plays on its own screen: watch it to the end, then leave
                Activity video = Robolectric.buildActivity(QfqRewardVideoActivity.class, started).setup().get();
                // idleFor moves the main-looper clock six seconds without real waiting, long
                // enough for the video to end.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
                video.onBackPressed();
            }
            await(unit[0], () -> !results.isEmpty());
            // Comparing to List.of(true) also proves the callback fired exactly once.
            assertEquals(unit[0], List.of(true), results);
            assertEquals(unit[0], before + 1, AdUtils.getAdConfigValue(4));
        }
    }

    @Test
    public void aFailedRewardVideoIsRetriedOnceOnTheBackupChannelAndOnlyShownOnesCountForTheDay() {
        startSdk();
        // Only csj has a priority2020 weight, so csj is tried first. With TTAdSdk failing, a
        // single true means the loader fell back once to a backup channel and succeeded there.
        String code = position("{code:'reward_backup',csj:'csj_reward_1',gdt:'gdt_reward_1',ks:'8000004',priority2020:{csj:10}}");
        // failWith stays set for the rest of the test, so csj keeps failing in the second part
        // too.
        TTAdSdk.failWith = "no fill";
        List<Boolean> results = new ArrayList<>();
        int before = AdUtils.getAdConfigValue(4);
        QfqAdLoaderUtil.loadRewardedVideoAd(activity(), code, (success, msg) -> results.add(success));
        await(() -> !results.isEmpty());
        assertEquals(List.of(true), results);
        assertEquals(before + 1, AdUtils.getAdConfigValue(4));

        // the backup fails too (or has no unit there): one failure, no further retry
        GDTADManager.failWith = "no fill";
        results.clear();
        code = position("{code:'reward_backup2',csj:'csj_reward_1',gdt:'gdt_reward_1',priority2020:{csj:10}}");
        QfqAdLoaderUtil.loadRewardedVideoAd(activity(), code, (success, msg) -> results.add(success));
        await(() -> !results.isEmpty());
        // Two more seconds of looper time give any further retry the chance to report. The list
        // must still hold one false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of(false), results);
        // The counter is unchanged, because the failed attempt is not counted.
        assertEquals(before + 1, AdUtils.getAdConfigValue(4));

        // the config loaded on the next day starts the count again
        MMKV.defaultMMKV().encode("QFQ_AD_INDEX_TIME", System.currentTimeMillis() - 1);
        AdManager.getInstance().refreshAdConfigRequest();
        await(() -> AdUtils.getAdConfigValue(4) == 0);
    }

    @Test
    public void aClosedKuaishouVideoLeavesTheNextOneLoadedAndASpentOneIsLoadedAnew() {
        startSdk();
        String code = position("reward_ks_cache", "ks", "8000004");
        List<Boolean> results = new ArrayList<>();
        // Three rounds run with KsAdSDK set to succeed, fail, succeed. Each round waits for its
        // own callback before the next one starts.
        for (String fail : new String[]{null, "no fill", null}) {
            KsAdSDK.failWith = fail; // the 2nd video is the one loaded after the 1st; the 3rd replaces the 2nd, whose reload failed
            QfqAdLoaderUtil.loadRewardedVideoAd(activity(), code, (success, msg) -> results.add(success));
            // count is computed before the await so the lambda captures a fixed value: round n
            // waits for n results.
            int count = results.size() + 1;
            await(() -> results.size() == count);
        }
        assertEquals(List.of(true, true, true), results);
    }

    @Test
    public void theSelfRunRewardVideoVerifiesItsRewardOnce() {
        startSdk();
        AppCompatActivity activity = activity();
        List<String> events = new ArrayList<>();
        // The loader is built directly from AdLoaderFactory, so the listener hears onRewardVerify
        // and onAdClosed itself.
        AdLoaderFactory.createRewardVideoAdForSlot(new QfqAdSlot.Builder().adCode(position("reward_once", "official", "own_reward_1")).build(), activity)
                .load(new LoggingAdListener() {
                    public void onRewardVerify() {
                        events.add("reward");
                    }

                    public void onAdClosed(String id) {
                        events.add("closed");
                    }
                });
        Activity video = Robolectric.buildActivity(QfqRewardVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the video plays to its end: complete and reward
        video.onBackPressed();
        // Exactly one reward entry, and it comes before the close.
        assertEquals(List.of("reward", "closed"), events);
    }

    /** An interaction ad listener that records show, dismiss and errors into events. */
    private static BannerAdLoader.BannerAdListener recording(List<String> events) {
        // onAdClicked records nothing, so the list holds only show, dismiss and error entries.
        return new BannerAdLoader.BannerAdListener() {
            public void onAdShow() {
                events.add("show");
            }

            public void onDismiss() {
                events.add("dismiss");
            }

            public void onAdClicked() {
            }

            public void onError(int code, String msg) {
                events.add("error " + code);
            }
        };
    }

    @Test
    public void aTopOnAdLoadedAfterItsScreenBeganFinishingFails() {
        startSdk();
        AppCompatActivity activity = activity();
        List<Boolean> results = new ArrayList<>();
        List<String> events = new ArrayList<>();
        QfqAdLoaderUtil.loadFullScreenVideoDefault(activity, position("full_top_finishing", "top_un", "top_full_1"), (success, msg) -> results.add(success));
        // Both loads start before finish(), so both results arrive after the screen began
        // finishing.
        QfqAdLoaderUtil.loadInteractionAd(activity, 2, position("inter_top_finishing", "top_un", "top_inter_1"), false, recording(events));
        activity.finish();
        await(() -> !results.isEmpty() && !events.isEmpty());
        assertEquals(List.of(false), results);
        // The interaction listener gets one error and no show or dismiss.
        assertEquals(List.of("error 12300"), events);
    }

    @Test
    public void eachChannelsFullScreenVideoFinishesOnCloseAndCountsTheDay() {
        startSdkWithGroMore();
        // csj appears twice, so the same unit is loaded again after its first video was shown, and
        // it is counted again.
        for (String[] unit : new String[][]{{"csj", "csj_full_1"}, {"gdt", "gdt_full_1"}, {"csj_un", "un_full_1"}, {"ks", "8000005"},
                {"top_un", "top_full_1"}, {"csj", "csj_full_1"}}) {
            List<Boolean> results = new ArrayList<>();
            // Slot 5 is read before each load. One more is expected after each closed full-screen
            // video.
            int before = AdUtils.getAdConfigValue(5);
            QfqAdLoaderUtil.loadFullScreenVideoDefault(activity(), position("full_" + unit[0], unit[0], unit[1]), (success, msg) -> results.add(success));
            await(unit[0], () -> !results.isEmpty());
            assertEquals(unit[0], List.of(true), results);
            assertEquals(unit[0], before + 1, AdUtils.getAdConfigValue(5));
        }
    }

    @Test
    public void eachChannelsInteractionAdShowsAndIsDismissedAlsoInItsDialog() {
        startSdkWithGroMore();
        for (String[] unit : new String[][]{{"csj", "csj_inter_1"}, {"gdt", "gdt_inter_1"}, {"csj_un", "un_inter_1"}, {"top_un", "top_inter_1"}}) {
            List<String> events = new ArrayList<>();
            // For csj the JSON sets csjRenderType 1. The other channels go through the plain
            // position form.
            String code = unit[0].equals("csj") ? position("{code:'inter_csj',csj:'csj_inter_1',csjRenderType:1,priority2020:{csj:10}}") // express only
                    : position("inter_" + unit[0], unit[0], unit[1]);
            QfqAdLoaderUtil.loadInteractionAd(activity(), 2, code, false, recording(events));
            await(unit[0] + events, () -> events.contains("dismiss"));
            assertEquals(unit[0], List.of("show", "dismiss"), events);
        }
        // the dialog screen (QFQ.openInteractionDialog) shows the ad and closes with it
        AppCompatActivity activity = activity();
        // The code inter_gdt is the name given to position in the loop above. The true flag routes
        // the ad through the dialog screen, with no listener.
        QfqAdLoaderUtil.loadInteractionAd(activity, 2, "inter_gdt", true, null);
        Activity dialog = Robolectric.buildActivity(QfqCsjAdDialogActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The dialog activity finishes itself once its ad is dismissed, which isFinishing reveals.
        await(dialog::isFinishing);
    }

    @Test
    public void theBannerViewShowsEachChannelRefreshesOnItsIntervalAndRestsWhilePaused() {
        startSdkWithGroMore();
        for (String[] unit : new String[][]{{"gdt", "gdt_banner_1"}, {"csj", "csj_banner_1"}, {"csj_un", "un_banner_1"}}) {
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
            // The AppCompat theme must be set before setup, because an AppCompatActivity without
            // one fails to create.
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            AppCompatActivity activity = controller.setup().get();
            String code = unit[0].equals("csj") ? position("{code:'banner_csj',csj:'csj_banner_1',csjRenderType:1,priority2020:{csj:10}}")
                    : position("banner_" + unit[0], unit[0], unit[1]);
            // The attributes set a 20000 ms interval and auto loading, so a second load is due 20
            // seconds after the first.
            QfqBannerAdView banner = new QfqBannerAdView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.qfq_banner_ad_code, code)
                    .addAttribute(R.attr.qfq_interval, "20000").addAttribute(R.attr.qfq_auto_load_banner, "true").build());
            List<Boolean> shown = new ArrayList<>();
            banner.setCallback(shown::add);
            container(activity).addView(banner);
            await(unit[0], () -> !shown.isEmpty());
            assertEquals(unit[0], List.of(true), shown);
            assertTrue(unit[0], banner.getChildCount() > 0);
            // Twenty seconds of looper time reach the interval and add one more true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            assertEquals(unit[0], List.of(true, true), shown);
            controller.pause();
            // Sixty paused seconds would cover three intervals, yet the count stays at 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertEquals(unit[0], 2, shown.size());
            controller.resume();
            // After resume one more load arrives within a second, not after a full interval.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(unit[0], List.of(true, true, true), shown);
            // Each round's activity is torn down before the next round builds a new one.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theFeedViewShowsEachChannelsFeedAdIncludingTheSelfRunOne() {
        startSdkWithGroMore();
        for (String[] unit : new String[][]{{"gdt", "gdt_feed_1", "0"}, {"gdt", "gdt_feed_1", "1"}, {"csj", "csj_feed_1", "0"}, {"csj", "csj_feed_1", "1"},
                {"official", "own_feed_1", "0"}, {"ks", "8000001", "0"}, {"csj_un", "un_feed_1", "0"}, {"top_un", "top_feed_1", "0"}}) {
            String name = unit[0] + " render " + unit[2];
            // _un channels use the plain form. The others get JSON whose RenderType comes from the
            // third column. For example, gdt with render 1 gives
            // {code:'feed_gdt1',gdt:'gdt_feed_1',gdtRenderType:1,priority2020:{gdt:10}}.
            String code = unit[0].endsWith("_un") ? position("feed_" + unit[0], unit[0], unit[1]) : position("{code:'feed_" + unit[0] + unit[2] + "',"
                    + unit[0] + ":'" + unit[1] + "'," + unit[0] + "RenderType:" + unit[2] + ",priority2020:{" + unit[0] + ":10}}");
            AppCompatActivity activity = activity();
            QfqFeedAdView feed = new QfqFeedAdView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.qfq_ad_code, code).build());
            List<String> events = new ArrayList<>();
            feed.setListener(new FeedAdLoader.FeedAdListener() {
                public void onAdShow() {
                    events.add("show");
                }

                public void onAdClicked() {
                }

                public void onError(int code, String msg) {
                    events.add("error " + code + " " + msg);
                }
            });
            container(activity).addView(feed);
            await(name, () -> !events.isEmpty());
            // One show and no error entries.
            assertEquals(name, List.of("show"), events);
            assertTrue(name, feed.getChildCount() > 0);
        }
    }

    @Test
    public void aPreloadedAdIsKeptFiftyMinutesAndWaitingCallersAreServedInOrder() {
        startSdkWithGroMore();
        AppCompatActivity activity = activity();
        String code = position("preload_reward", "csj_un", "un_preload_1");
        List<String> results = new ArrayList<>();
        for (int minutes : new int[]{49, 51}) {
            GMMediationAdSdk.failWith = null;
            AdLoader.loadVideoDefault(activity, code); // as the check-in reward dialog does while it is open
            // The cache entry for this unit is found under the key csj_un_4_un_preload_1.
            AdCache.CacheEntry<?> entry = AdCache.cacheMap.get("csj_un_4_un_preload_1");
            // The entry is read once, and the same object is polled until its ad is set.
            await(() -> entry.ad != null);
            // Moving timestamp back ages the cached ad: 49 minutes stays within fifty, while 51
            // goes past it.
            entry.timestamp -= minutes * 60_000L;
            GMMediationAdSdk.failWith = "no fill"; // only the kept ad can be shown
            QfqAdLoaderUtil.loadRewardedVideoAd(activity, code, (success, msg) -> results.add(minutes + " " + success));
            // results is shared across rounds, so the first round waits for one entry and the
            // second for two.
            await(() -> results.size() == (minutes == 49 ? 1 : 2));
        }
        // The 49-minute ad is shown. The 51-minute one is not used, and with loading failing the
        // call reports false.
        assertEquals(List.of("49 true", "51 false"), results);

        GMMediationAdSdk.failWith = null;
        results.clear();
        // Two calls are made back to back on the same code. Both must succeed and answer in call
        // order.
        QfqAdLoaderUtil.loadRewardedVideoAd(activity, code, (success, msg) -> results.add("first " + success));
        QfqAdLoaderUtil.loadRewardedVideoAd(activity, code, (success, msg) -> results.add("second " + success));
        await(() -> results.size() == 2);
        assertEquals(List.of("first true", "second true"), results);
    }

    @Test
    public void thePopWindowShowsItsAdFallsBackToTheSelfRunOneAndReturnsTheChosenAction() {
        startSdk();
        AppCompatActivity activity = activity();
        // gdt is first by weight, and official is the fallback unit.
        DialogConfig config = new DialogConfig().setAdCode(position("{code:'pop_feed',gdt:'gdt_feed_1',official:'own_feed_1',priority2020:{gdt:10}}"))
                .setRewardCountValue(100).setCloseVisible(true);
        config.topButtonText = "翻倍";
        List<String> results = new ArrayList<>();
        for (String step : new String[]{"top", "close"}) { // as the float packet does: its ad, then a failed one
            // In the close round gdt fails, so the pop must still show an ad, the official one,
            // before adShown turns true.
            GDTADManager.failWith = step.equals("close") ? "no fill" : null;
            QfqAdLoaderUtil.loadPopWindowByConfig(activity, "float_packet", config, results::add);
            QfqPopActivity pop = Robolectric.buildActivity(QfqPopActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            await(step, () -> pop.adShown);
            assertTrue(step, pop.adContainer.getChildCount() > 0);
            // The top round clicks the top button and the close round the close button. Only the
            // close leaves the pop finishing.
            pop.findViewById(step.equals("top") ? R.id.qfq_pop_top_btn : R.id.qfq_pop_close_btn).performClick();
            assertEquals(step.equals("close"), pop.isFinishing());
        }
        // Each round adds one result: the top button gives click-double and the close gives an
        // empty string.
        assertEquals(List.of("click-double", ""), results);
    }

    /**
     * Host's class name is a prefix of HostTwo's, which the last test relies on.
     */
    public static class Host extends AppCompatActivity {
    }

    public static class HostTwo extends AppCompatActivity {
    }

    @Test
    public void aPopWindowStillAnswersWhenAScreenWhoseClassNameBeginsItsOwnCloses() {
        startSdk();
        DialogConfig config = new DialogConfig().setAdCode(position("{code:'pop_feed',gdt:'gdt_feed_1',priority2020:{gdt:10}}"))
                .setRewardCountValue(100).setCloseVisible(true);
        config.topButtonText = "翻倍";
        ActivityController<Host> first = Robolectric.buildActivity(Host.class);
        first.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        ActivityController<HostTwo> second = Robolectric.buildActivity(HostTwo.class);
        second.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        List<String> results = new ArrayList<>();
        // Both pops are requested before the first host is destroyed. The pop started from the
        // second host must still deliver its result.
        QfqAdLoaderUtil.loadPopWindowByConfig(first.setup().get(), "first_packet", config, results::add);
        QfqAdLoaderUtil.loadPopWindowByConfig(second.setup().get(), "second_packet", config, results::add);
        // Destroying Host, whose class name begins HostTwo's, must not be taken as the second host
        // closing.
        first.pause().stop().destroy();
        QfqPopActivity pop = Robolectric.buildActivity(QfqPopActivity.class, shadowOf(second.get()).getNextStartedActivity()).setup().get();
        await(() -> pop.adShown);
        pop.findViewById(R.id.qfq_pop_top_btn).performClick();
        // Exactly one result: the first host's pop is never built here, and the second pop answers
        // click-double.
        assertEquals(List.of("click-double"), results);
    }
}
