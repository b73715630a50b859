/*
 * Starts the app's server once per class, opens the main screen through UserScreensTest.openMain,
 * and drives its bottom tabs by clicking their views. shown lists the fragments that are added and
 * visible. tap clicks a tab and idles the main looper, so the fragment change has run before shown
 * is read. One test checks that the module names from BottomNavManager come in the expected order
 * and that each tab opens its own fragment class. The other switches tabs from the web page's
 * JavaScript interface.
 */
package vip.qqf.walk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.habit.ui.HabitRecordFragment;
import app.web.ui.WebBridge;
import app.web.ui.WebFragment;
import module.navigation.BottomNavManager;
import ran4.px4.qdquwbilhaw.QfqBaseMainActivity;
import vip.qqf.common.module.IQfqModule;

/** Through the real start: the main screen's tabs, as the stand-in's template names them. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Runs once for the whole class, so both tests share one running server.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    /** The fragments shown in the main screen (added and not hidden). */
    static List<Fragment> shown(QfqBaseMainActivity main) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A fragment can be added yet hidden, so isAdded alone would count tabs that are not
            // on screen.
            if (f.isAdded() && !f.isHidden()) out.add(f);
        }
        return out;
    }

    /** Taps the tab's title where it takes taps (the protruding tab), else the whole tab. */
    static void tap(QfqBaseMainActivity main, int position) {
        View tab = main.pager.tabView.getChildAt(position), title = tab.findViewById(R.id.tv_name);
        (title.hasOnClickListeners() ? title : tab.findViewById(R.id.content)).performClick();
        // Idling runs the work the click posted, so the fragment change is visible to shown right
        // after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTabOfTheMainScreenOpensItsScreen() {
        // A LinkedHashMap keeps insertion order, so its key list is compared with the module names
        // in tab order, not just as a set.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("native_walk_statistics", walk.statistics.WalkStatisticsFragment.class);
        screens.put("native_exercise", exercise.ui.ExerciseFragment.class);
        screens.put("qfq_web_walk", app.bridge.WifiWebFragment.class);
        screens.put("native_habit", HabitRecordFragment.class);
        screens.put("native_weight", app.weight.WeightFragment.class);
        screens.put("QFQ_WEB", WebFragment.class);
        screens.put("native_about_us", app.about.AboutFragment.class);
        screens.put("QFQ_SETTING", app.about2.AboutFragment.class);
        screens.put("QFQ_MINE", app.usercenter.UserCenterFragment.class);
        QfqBaseMainActivity main = UserScreensTest.openMain();
        List<String> names = new ArrayList<>();
        for (IQfqModule module : BottomNavManager.getInstance().getModules()) names.add(module.getConfig().getName());
        assertEquals(new ArrayList<>(screens.keySet()), names);
        // from the last tab back to the first, so that the default one is left and shown again
        for (int i = names.size() - 1; i >= 0; i--) {
            tap(main, i);
            List<Fragment> shown = shown(main);
            // Exactly one fragment may be shown after each tap; the tab name serves as the
            // assertion message.
            assertEquals(names.get(i), 1, shown.size());
            assertEquals(names.get(i), screens.get(names.get(i)), shown.get(0).getClass());
        }
    }

    @Test
    public void switchTabFromTheEarnPageShowsTheNamedTab() {
        QfqBaseMainActivity main = UserScreensTest.openMain();
        tap(main, main.pager.getTabPosition("QFQ_WEB"));
        WebFragment earn = (WebFragment) shown(main).get(0);
        // The WebView's shadow returns the object registered under the name DRQFQ, the same object
        // page JavaScript calls switchTab on.
        WebBridge page = (WebBridge) shadowOf((android.webkit.WebView) earn.getCurrentWebView().getView())
                .getJavascriptInterface("DRQFQ");
        page.switchTab("native_habit");
        // The main looper is idled before the index is read, so any work switchTab posted to the
        // main thread has run.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's current index must be the position of the tab named in the call, and its
        // fragment must be the one shown.
        assertEquals(main.pager.getTabPosition("native_habit"), main.pager.getCurPageIndex());
        assertEquals(HabitRecordFragment.class, shown(main).get(0).getClass());
    }
}
