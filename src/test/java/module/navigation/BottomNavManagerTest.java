/*
 * Builds the bottom tab bar from a QfqTemplate and checks which tabs appear, their order, their
 * title colors, and which module fragments are added or hidden. load parses a template with
 * verifyBottomNavigationList into the BottomNavManager singleton, then creates a QfqPager, makes
 * it the activity's content and calls init. The modules it returns line up with the pager's
 * positions. tab writes one list entry from a name and a title with fixed colors, so tests vary an
 * entry by replacing part of that string.
 */
package module.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.usercenter.UserAccountFragment;
import app.usercenter.UserCenterFragment;
import ran4.px4.qdquwbilhaw.R;
import ran4.px4.qdquwbilhaw.view.QfqBottomTabView;
import ran4.px4.qdquwbilhaw.view.QfqPager;
import ran9.ys9.ahvhkq.tool.model.QfqTemplate;
import vip.qqf.common.module.IQfqModule;
import vipc.util.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class BottomNavManagerTest {
    private FragmentActivity activity;
    private QfqPager pager;

    @Before
    public void setUp() {
        // BottomNavManager is a singleton, so the index selected by an earlier test is reset
        // before each one.
        BottomNavManager.getInstance().currentIndex = 0;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static String tab(String name, String title) {
        // The selected color #2E7D32 and the normal color #8A8A8A are what the color assertions
        // compare, and supportPreloading -1 is the value that leaves a non-default tab unadded.
        return "{\"name\":\"" + name + "\",\"title\":\"" + title + "\",\"statistics\":\"tab_" + name + "\","
                + "\"normalColor\":\"#8A8A8A\",\"selectedColor\":\"#2E7D32\",\"useIconTint\":true,"
                + "\"url\":\"http://127.0.0.1/page\",\"ext\":{},\"action\":0,\"supportPreloading\":-1}";
    }

    private List<IQfqModule> load(int defaultIndex, String... tabs) {
        // No ad config is loaded here, so the user is not verified and the review list is read.
        BottomNavManager.getInstance().template = JsonUtils.fromJson("{\"verifyBottomNavigationList\":{\"defaultIndex\":"
                + defaultIndex + ",\"list\":[" + String.join(",", tabs) + "]}}", QfqTemplate.class);
        pager = new QfqPager(activity);
        activity.setContentView(pager);
        // init builds the tabs from the template assigned above, so the template must be set
        // before this call.
        pager.init(activity);
        return BottomNavManager.getInstance().getModules();
    }

    private TextView title(int position) {
        // Each child of the tab view holds its title in tv_name.
        return ((QfqBottomTabView) pager.findViewById(R.id.bottom_tab_view)).getChildAt(position)
                .findViewById(R.id.tv_name);
    }

    private static boolean visible(IQfqModule module) {
        Fragment fragment = module.getFragment();
        // A tab's screen counts as visible when its fragment is added and not hidden, since
        // switching tabs hides fragments instead of removing them.
        return fragment.isAdded() && !fragment.isHidden();
    }

    @Test
    public void tabBarShowsTheTemplateTabsInOrderWithTheDefaultSelected() {
        List<IQfqModule> modules = load(1, tab("native_walk_statistics", "统计"), tab("native_habit", "习惯"),
                tab("QFQ_MINE", "我的"));
        assertEquals(3, pager.getPageSize());
        assertEquals("统计", title(0).getText().toString());
        assertEquals("习惯", title(1).getText().toString());
        assertEquals("我的", title(2).getText().toString());
        // defaultIndex 1 selects the second tab when the bar is built.
        assertEquals(1, pager.getCurPageIndex());
        assertTrue(visible(modules.get(1)));
        // A non-default tab without preloading gets no fragment until it is chosen.
        assertFalse(modules.get(0).getFragment().isAdded());
        // The selected title takes selectedColor and the others take normalColor.
        assertEquals(Color.parseColor("#2E7D32"), title(1).getCurrentTextColor());
        assertEquals(Color.parseColor("#8A8A8A"), title(0).getCurrentTextColor());
    }

    @Test
    public void tappingATabShowsItsScreenAndHidesThePreviousOne() {
        List<IQfqModule> modules = load(0, tab("native_weight", "体重"), tab("native_about_us", "关于"),
                tab("QFQ_SETTING", "设置"));
        ((QfqBottomTabView) pager.findViewById(R.id.bottom_tab_view)).getChildAt(2)
                .findViewById(R.id.content).performClick();
        // The tap on the third tab's content view moved the selection to index 2.
        assertEquals(2, pager.getCurPageIndex());
        assertTrue(visible(modules.get(2)));
        // The previously shown tab stays added but hidden rather than being removed.
        assertTrue(modules.get(0).getFragment().isHidden());
        assertEquals(Color.parseColor("#2E7D32"), title(2).getCurrentTextColor());
        assertEquals(Color.parseColor("#8A8A8A"), title(0).getCurrentTextColor());
    }

    @Test
    public void entryWithAnUnknownModuleNameIsLeftOut() {
        // default index 2 counts raw entries: after the unknown one is dropped it is position 1
        List<IQfqModule> modules = load(2, tab("native_exercise", "运动"), tab("no_such_module", "?"),
                tab("native_netflow_setting", "设置"));
        // Of the three entries, only two become modules.
        assertEquals(2, pager.getPageSize());
        assertEquals("native_netflow_setting", modules.get(1).getConfig().getName());
        assertEquals(1, pager.getCurPageIndex());
        assertTrue(visible(modules.get(1)));
    }

    @Test
    public void mineOpensTheNewUserCenterOnlyWhenTheTemplateSaysSo() {
        List<IQfqModule> modules = load(0, tab("QFQ_MINE", "我的"),
                tab("QFQ_MINE", "我的").replace("\"ext\":{}", "\"ext\":{\"useNewUserCenter\":true}"));
        // Without useNewUserCenter in ext, QFQ_MINE yields UserCenterFragment; with it set to
        // true, it yields UserAccountFragment.
        assertEquals(UserCenterFragment.class, modules.get(0).getFragment().getClass());
        assertEquals(UserAccountFragment.class, modules.get(1).getFragment().getClass());
    }

    @Test
    public void preloadedTabBeforeTheDefaultStaysHidden() {
        List<IQfqModule> modules = load(1, tab("native_weight", "体重").replace("\"supportPreloading\":-1", "\"supportPreloading\":1"),
                tab("native_about_us", "关于"));
        // supportPreloading 1 adds the first tab at init, but it stays hidden, so only the default
        // tab is visible.
        assertTrue(modules.get(0).getFragment().isAdded());
        assertTrue(modules.get(0).getFragment().isHidden());
        assertTrue(visible(modules.get(1)));
    }
}
