/*
 * Shows today's and yesterday's step totals, a seven-column histogram and figures derived from
 * today's count. It registers as a StepListener with StepRecordManager in onCreate and removes
 * itself in onDestroy; each pushed StepData goes into the histogram adapter, and then
 * updateStatistics rebuilds all text. On the first resume it asks for ACTIVITY_RECOGNITION when
 * needed, then registers the step sensor and refreshes from the server.
 */
package walk.statistics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import java.util.Calendar;

import app.sdk.util.AppInfoUtils;
import app.util.DateUtil;
import app.util.TextSpanUtil;
import review.habit.stats.StatsAdapter;
import walk.steps.StepData;
import walk.steps.StepListener;
import walk.steps.StepRecordManager;
import walk.steps.StepSensorListener;

import vip.qqf.walk.R;

public class WalkStatisticsFragment extends Fragment implements StepListener {

    public StatsAdapter histogramAdapter = new StatsAdapter();
    public TextView curDateSelIndex;
    public TextView yesterdayTv;
    public TextView conSaving;
    public TextView tvBanana;
    public TextView tvStepMileage;
    public TextView tvRjcg;
    public TextView tvCurDayCount;
    public int yesterdayScore;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addListener may replay the last published StepData at once, before onCreateView has
        // bound any view; setTextSafely tolerates the still-null TextViews.
        StepRecordManager.getInstance().addListener(this);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_walk_statistics, container, false);
        curDateSelIndex=inflate.findViewById(R.id.tv_today_count);
        yesterdayTv=inflate.findViewById(R.id.tv_yesterday_count);
        tvRjcg=inflate.findViewById(R.id.tv_compare_count);
        conSaving=inflate.findViewById(R.id.tv_step_consumption);
        tvStepMileage=inflate.findViewById(R.id.tv_step_mileage);
        tvBanana=inflate.findViewById(R.id.tv_banana);
        tvCurDayCount=inflate.findViewById(R.id.tv_playground);
        RecyclerView recyclerView = inflate.findViewById(R.id.rv_histogram);
        //布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        //分割线
        if(getContext()!=null) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),DividerItemDecoration.HORIZONTAL);
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ver_divider);
            if (drawable != null) {
                itemDecoration.setDrawable(drawable);
            }
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(histogramAdapter);
        loadYesterdaySteps();
        return inflate;
    }

    @Override
    public void onDestroy() {
        StepRecordManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 123 is the request code used in requestActivityPermission; a grant leads to the same
        // sensor start and server refresh as the branch that needs no request, and a denial starts
        // neither.
        if (requestCode == 123) {
            for (int i = 0; i < permissions.length; i++) {
               if (Manifest.permission.ACTIVITY_RECOGNITION.equals(permissions[i])) {
                   boolean isGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                   if(isGranted){
                       StepSensorListener.getInstance().register(getActivity());
                       StepRecordManager.getInstance().refreshFromServer(getContext());
                   }
               }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestActivityPermission();
    }

    public final void loadYesterdaySteps() {
        // Passes the key prefix under which StepRecordManager stores each day's total in MMKV.
        histogramAdapter.loadWeek("step_count:");
        // 加载昨日步数
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String date = DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd");
        // The key is the prefix plus a yyyy-MM-dd date, matching publishStepData; a day with
        // nothing stored reads as 0.
        yesterdayScore = MMKV.defaultMMKV().decodeInt("step_count:" + date);
        setTextSafely(yesterdayTv, yesterdayScore);
        updateStatistics();
    }

    public boolean permissionRequested = false;

    public final void requestActivityPermission() {
        // The flag is set before the context check, so only the first resume of this fragment
        // instance reaches the permission or sensor step.
        if (permissionRequested) {
            return;
        }
        permissionRequested = true;
        Context context = getContext();
        if (context != null) {
            // A request is made only when AppInfoUtils.isPreviewSdk() is true and the permission
            // is not yet held; otherwise the sensor is registered straight away.
            if (AppInfoUtils.isPreviewSdk() && ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 123);
            } else {
                StepSensorListener.getInstance().register(getActivity());
               StepRecordManager.getInstance().refreshFromServer(getContext());
            }
        }
    }

    public final void updateStatistics() {
        // Today's figure is the adapter's getSelectedIndex value.
        int todaySteps = histogramAdapter == null ? 0 : histogramAdapter.getSelectedIndex();
        setTextSafely(curDateSelIndex, todaySteps);

        int difCount;
        // Example: yesterday 4000 and today 5000 give (1000 / 4000) * 100 = 25. With no steps
        // yesterday, the result is 100 when today has any steps and 0 otherwise, which avoids
        // dividing by zero.
        if (yesterdayScore > 0) {
            difCount = (int) ((todaySteps - yesterdayScore) / (yesterdayScore * 1.0f) * 100);
        }
        else{
            difCount = (todaySteps == 0 ? 0 : 100);
        }
        // A negative difference, meaning today is behind yesterday, is shown as 0%.
        setTextSafely(tvRjcg, Math.max(0, difCount) + "%");

        // 按整百步计算
        float hundredSteps = todaySteps / 100;
        // 每一百步消耗的卡路里
        int consumption = (int) (2.6f * hundredSteps);
        // todaySteps / 100 is integer division, so partial hundreds are dropped: 5250 steps give
        // 52, and (int)(2.6 * 52) = 135 calories.
        TextSpanUtil.setColoredText(conSaving, "卡路里", consumption, "#333333", 20);
        // 吃掉的香蕉数量
        setTextSafely(tvBanana, Math.round(consumption / 100.0f) + "根香蕉");
        // 跑步的公里数
        int mileage = (int) (hundredSteps * 0.075f);
        // 52 hundreds give (int)(3.9) = 3 kilometres, and 3 / 0.8 = 3.75 rounds to 4 laps; the
        // banana line above rounds 135 / 100 to 1.
        TextSpanUtil.setColoredText(tvStepMileage, "公里", mileage, "#333333", 20);
        // 跑操场的圈数
        setTextSafely(tvCurDayCount, Math.round(mileage / 0.8f) + "圈操场");
    }

    /**
     * Called for each publish from StepRecordManager and for the replay in addListener; the
     * adapter gets the day's total before the text is rebuilt.
     */
    @Override
    public void onStepDataChanged(StepData stepData) {
        if (histogramAdapter != null) {
            histogramAdapter.updateCount(stepData.date, stepData.steps);
        }
        updateStatistics();
    }

    /**
     * Views that are not bound yet are skipped, and the value is shown through its toString.
     */
    public final void setTextSafely(TextView textView, Object text) {
        if (textView != null) {
            textView.setText(text.toString());
        }
    }
}
