/*
 * Exercises WeightFragment together with EditInfoActivity, the editor its edit links open. MMKV is
 * emptied before each test, so every value the fragment shows comes from what the test writes,
 * either through the editor or straight into MMKV. edit follows the full round trip: the fragment
 * starts the editor through the host, the test builds that editor from the same intent, types and
 * confirms, then feeds the editor's result back to the host so the fragment saves it. The last
 * test covers the editor alone.
 */
package app.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import app.FeaturesTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import review.habit.stats.StatsAdapter;
import vip.qqf.common_library.R;
import vip.qqf.common_library.review.weight.EditInfoActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WeightFragmentTest {
    private AppCompatActivity host;
    private WeightFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Each test starts from an empty store, which is why the first labels read 0 or a dash.
        FeaturesTestSupport.freshMMKV();
        var controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        host = controller.setup().get();
    }

    private void show() {
        fragment = new WeightFragment();
        // commitNow attaches the fragment at once, so requireView works right after show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private String text(int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /** Taps an edit link, types the value into EditInfoActivity and hands its result back. */
    private void edit(int linkId, String hint, String unit, String value) {
        fragment.requireView().findViewById(linkId).performClick();
        ShadowActivity shadow = shadowOf(host);
        // The fragment starts the editor through its host activity, so the request is read from
        // the host's shadow.
        Intent request = shadow.getNextStartedActivity();
        assertEquals(EditInfoActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(hint, request.getStringExtra("KEY_HINT"));
        assertEquals(unit, request.getStringExtra("KEY_UNIT"));
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class, request).setup().get();
        assertEquals(unit, ((TextView) editor.findViewById(R.id.tv_unit)).getText().toString());
        ((EditText) editor.findViewById(R.id.et_value)).setText(value);
        editor.findViewById(R.id.btn_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Delivering the result to the host passes the typed value on to the fragment, as a real
        // activity result would.
        shadow.receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    @Test
    public void weightAndHeightEditedThroughTheEditorGiveTheBmiAndTheDaysBar() {
        show();
        assertEquals("当前 0 斤", text(R.id.tv_cur_weight));
        edit(R.id.tv_edit_weight, "请设置体重", "斤", "120");
        assertEquals("当前 120 斤", text(R.id.tv_cur_weight));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // The weight is stored per day, under M_WEIGHT: followed by today's date in yyyy-MM-dd
        // form.
        assertEquals(120, MMKV.defaultMMKV().decodeInt("M_WEIGHT:" + today));
        StatsAdapter week = (StatsAdapter) ((RecyclerView) fragment.requireView().findViewById(R.id.rv_histogram)).getAdapter();
        // The week histogram's bar for today carries the same 120.
        assertEquals(120, week.items.stream().filter(d -> d.today).findFirst().get().count);

        edit(R.id.tv_edit_goal, "请设置目标", "斤", "110");
        assertEquals("目标 110 斤", text(R.id.tv_goal));

        // Until a height is set, the fragment has no BMI text yet.
        assertNull(fragment.bmiText);
        edit(R.id.tv_add_height, "请设置身高", "CM", "170");
        // 120 斤 is 60 kg and 170 cm is 1.7 m, so 60 / 1.7² = 60 / 2.89 ≈ 20.76, shown with one
        // decimal as 20.8, which falls in the normal class.
        assertEquals("你当前的BMI数值: 20.8", text(R.id.tv_bmi));
        assertEquals("状态: 正常", text(R.id.tv_status));

        // kept: a new screen reads the same values back
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // A fresh fragment reads the weight and the height back from MMKV.
        show();
        assertEquals("当前 120 斤", text(R.id.tv_cur_weight));
        assertEquals("你当前的BMI数值: 20.8", text(R.id.tv_bmi));
    }

    @Test
    public void bmiClassesChangeAtTheirBoundsAndNoWeightShowsADash() {
        MMKV.defaultMMKV().encode("BMI_HEIGHT", 200); // BMI = weight in 斤 / 8
        show();
        // With a height but no weight, both the status and the value show a dash.
        assertEquals("状态: -", text(R.id.tv_status));
        assertEquals("你当前的BMI数值: -", text(R.id.tv_bmi));
        // Each pair straddles a bound: 147/8 = 18.375 is underweight and 148/8 = 18.5 normal,
        // 191/8 = 23.875 is normal and 192/8 = 24 overweight, 223/8 = 27.875 is overweight and
        // 224/8 = 28 obese.
        int[] weights = {147, 148, 191, 192, 223, 224};
        String[] classes = {"偏瘦", "正常", "正常", "过重", "过重", "肥胖"};
        for (int i = 0; i < weights.length; i++) {
            fragment.saveWeight(weights[i]);
            assertEquals(weights[i] + " 斤", "状态: " + classes[i], text(R.id.tv_status));
        }
        // The last weight saved, 224 斤, gives 224 / 8 = 28.0.
        assertEquals("你当前的BMI数值: 28.0", text(R.id.tv_bmi));
    }

    @Test
    public void theEditorKeepsAnEmptyFieldOpen() {
        Intent request = new Intent(RuntimeEnvironment.getApplication(), EditInfoActivity.class)
                .putExtra("KEY_HINT", "请设置身高").putExtra("KEY_UNIT", "CM");
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class, request).setup().get();
        assertEquals("请设置身高", ((EditText) editor.findViewById(R.id.et_value)).getHint().toString());
        // Confirming an empty field leaves the editor open and shows a toast instead of returning
        // a result.
        editor.findViewById(R.id.btn_confirm).performClick();
        assertEquals(false, editor.isFinishing());
        assertNotNull(org.robolectric.shadows.ShadowToast.getLatestToast());
    }
}
