/*
 * Checks the statistics tab, which compares today with yesterday and draws a seven-day chart.
 * Yesterday's count is written straight into MMKV and today's comes from two sensor readings. The
 * fragment is committed into a plain AppCompatActivity so the test can read its text views and the
 * chart's adapter. The HTTP server is shared by the class: it starts once before the tests and
 * stops after them.
 */
package walk.statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static walk.steps.Steps.day;
import static walk.steps.Steps.walk;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.FeaturesTestSupport;
import ran4.px4.qdquwbilhaw.sdk.QfqManager;
import review.habit.stats.DayStat;
import review.habit.stats.StatsAdapter;
import server.BackendStandIn;
import user.profile.UserInfo;
import vip.qqf.walk.R;
import walk.provider.WalkStatisticsProvider;
import walk.steps.Steps;

@RunWith(RobolectricTestRunner.class)
public class WalkStatisticsFragmentTest {
    /**
     * Class-wide and set in startServer, so every test in the class shares one server.
     */
    private static BackendStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FeaturesTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Casts the view to TextView, so an id that names any other kind of view fails the test with a
     * ClassCastException.
     */
    private static String text(AppCompatActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsTodayAgainstYesterdayAndTheWeekChart() throws Exception {
        Application app = Steps.reset();
        UserInfo config = new UserInfo();
        config.setOptedOut(true); // debug: the test hosts, which the proxy sends to the stand-in
        QfqManager.getInstance().init(app, config);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // Yesterday's total is stored under "step_count:" plus yesterday's yyyy-MM-dd date, so the
        // tab has 1000 to compare against.
        MMKV.defaultMMKV().encode("step_count:" + day(-1), 1000);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the unstarted activity so that it applies when setup runs onCreate,
        // which an AppCompatActivity needs.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        // commitNow attaches the fragment at once, so its views exist for the assertions that
        // follow without running the looper.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WalkStatisticsProvider().createFragment()).commitNow();

        walk(5000);
        // 5000 is the baseline, so today is 6500 − 5000 = 1500 steps. Against yesterday's 1000
        // that is (1500 − 1000) / 1000, shown as 50%.
        walk(6500);
        assertEquals("1500", text(host, R.id.tv_today_count));
        assertEquals("1000", text(host, R.id.tv_yesterday_count));
        assertEquals("50%", text(host, R.id.tv_compare_count));
        // Calories, distance, bananas and playground laps are all derived by the fragment from
        // today's 1500 steps.
        assertEquals("39卡路里", text(host, R.id.tv_step_consumption));
        assertEquals("1公里", text(host, R.id.tv_step_mileage));
        assertEquals("0根香蕉", text(host, R.id.tv_banana));
        assertEquals("1圈操场", text(host, R.id.tv_playground));
        StatsAdapter chart = (StatsAdapter) ((RecyclerView) host.findViewById(R.id.rv_histogram)).getAdapter();
        // One bar for each of the seven days of the week chart.
        assertEquals(7, chart.getItemCount());
        // The bar flagged as today is the one checked. If no item has the flag, get() throws and
        // the test fails.
        DayStat today = chart.items.stream().filter(stat -> stat.today).findFirst().get();
        assertEquals(1500, today.count);
        assertEquals("今天", today.dayName);
    }
}
