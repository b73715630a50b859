/*
 * Robolectric tests of HabitRecordFragment inside a plain AppCompatActivity, with freshMMKV called
 * before each test and before any fragment is shown. Before reading children, the helpers measure
 * and lay out a RecyclerView 1080 px wide, because RecyclerView creates item views only during
 * layout. Taps go to items of the selectable habit list and to day views in the week strip. The
 * tests check that records are kept per day, that they are counted across days, that a new
 * fragment reads them back, and that a detached and reattached fragment records to today.
 */
package app.habit.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.FeaturesTestSupport;
import vip.qqf.common_library.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HabitRecordFragmentTest {
    private AppCompatActivity host;
    /**
     * This is replaced whenever show runs or the fragment's view is rebuilt, so helpers always
     * search the current view.
     */
    private View view;

    @Before
    public void setUp() throws Exception {
        FeaturesTestSupport.freshMMKV();
        var controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        host = controller.setup().get();
        show();
    }

    private void show() {
        HabitRecordFragment fragment = new HabitRecordFragment();
        // commitNow makes the view exist when this returns, and replace swaps out any earlier
        // fragment, so a second call builds a new instance that reads only stored data.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        view = fragment.requireView();
    }

    private RecyclerView list(int id) {
        RecyclerView list = view.findViewById(id);
        // The unspecified height places no limit on the list, so all items, such as the 10
        // selectable habits, are laid out as children; child index then equals adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_name)).getText().toString();
    }

    private void tapHabit(int position) {
        list(R.id.rv_selected).getChildAt(position).performClick();
    }

    private void tapDay(View day) {
        day.performClick();
        // The looper is advanced 1 s so the updates posted after a day change have run before the
        // lists are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void tappedHabitsAreRecordedPerDayAndCounted() {
        assertEquals(10, list(R.id.rv_selected).getAdapter().getItemCount());
        // Nothing has been recorded yet, so the empty placeholder shows.
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_empty).getVisibility());

        tapHabit(0);
        tapHabit(0); // once a day
        RecyclerView finished = list(R.id.rv_finished);
        assertEquals(1, finished.getAdapter().getItemCount());
        assertEquals("早起", name(finished, 0));
        assertEquals(View.GONE, view.findViewById(R.id.ll_empty).getVisibility());
        // Recording 早起 on one day makes the total one day and fixes the start date to today, in
        // the format below.
        assertEquals("累计记录好习惯 1天", ((TextView) view.findViewById(R.id.tv_total)).getText().toString());
        String start = new SimpleDateFormat("yyyy年MM月dd日开始记录", Locale.getDefault()).format(new Date());
        assertEquals(start, ((TextView) view.findViewById(R.id.tv_start_date)).getText().toString());
        assertEquals(true, list(R.id.rv_selected).getChildAt(0).findViewById(R.id.iv_selected).isSelected());

        // another day of the week: empty until a habit is recorded for it
        LinearLayout week = view.findViewById(R.id.ll_week);
        assertEquals(7, week.getChildCount());
        // This chooses a day other than today: child 0, or child 1 when child 0 is labelled 今天.
        // The loop below finds today's child so the test can return to it later.
        int other = "今天".equals(((TextView) week.getChildAt(0)).getText().toString()) ? 1 : 0;
        View today = null;
        for (int i = 0; i < 7; i++) if ("今天".contentEquals(((TextView) week.getChildAt(i)).getText())) today = week.getChildAt(i);
        tapDay(week.getChildAt(other));
        assertEquals(0, list(R.id.rv_finished).getAdapter().getItemCount());
        tapHabit(0);
        // Two habits on the other day make two finished items, and the total becomes 2 days: today
        // and that day.
        tapHabit(1);
        assertEquals(2, list(R.id.rv_finished).getAdapter().getItemCount());
        assertEquals("累计记录好习惯 2天", ((TextView) view.findViewById(R.id.tv_total)).getText().toString());

        RecyclerView counted = list(R.id.rv_counted);
        // 早起 is recorded on both days, which gives 2天, and the second habit only on the other day,
        // which gives 1天.
        assertEquals(2, counted.getAdapter().getItemCount());
        assertEquals("早起", name(counted, 0));
        assertEquals("2天", ((TextView) counted.getChildAt(0).findViewById(R.id.tv_finished)).getText().toString());
        assertEquals("1天", ((TextView) counted.getChildAt(1).findViewById(R.id.tv_finished)).getText().toString());

        tapDay(today);
        // Going back to today shows only today's single record.
        assertEquals(1, list(R.id.rv_finished).getAdapter().getItemCount());

        // kept: a new screen shows the same totals and start date
        show();
        assertEquals("累计记录好习惯 2天", ((TextView) view.findViewById(R.id.tv_total)).getText().toString());
        assertEquals(start, ((TextView) view.findViewById(R.id.tv_start_date)).getText().toString());
        assertEquals(2, list(R.id.rv_counted).getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedViewRecordsToTodayAgain() {
        HabitRecordFragment fragment = (HabitRecordFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        LinearLayout week = view.findViewById(R.id.ll_week);
        // This taps a day that is not today, so the tap on the rebuilt view has to go to today
        // again.
        tapDay(week.getChildAt("今天".contentEquals(((TextView) week.getChildAt(0)).getText()) ? 1 : 0));
        // the user leaves and comes back: a new view, the same fragment, today highlighted
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        view = fragment.requireView();
        tapHabit(0);
        // Today's key in yyyy-MM-dd format must now list only id "0", from the first habit.
        assertEquals(List.of("0"), HabitAdapter.dayIds(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())));
        assertEquals(true, list(R.id.rv_selected).getChildAt(0).findViewById(R.id.iv_selected).isSelected());
    }
}
