/*
 * Shows a dialog-style tip chosen by the "type" extra: 1 means the exercise timer ended, 2 means
 * it started, and any other value gives a streak message based on stored exercise records.
 * startForResult launches it from a Fragment with request code 0x100. The action button returns
 * RESULT_OK carrying the same type, while the close button finishes without setting a result. A
 * feed ad loads unless the "auto" extra is true. The final text is set by a background thread that
 * posts showTips to the tips view, so both the text and the storage read in countStreakDays run
 * later on the UI thread.
 */
package vip.qqf.walk.review.exercise;

import app.util2.StatusBarUtil;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ran4.px4.qdquwbilhaw.view.QfqFeedAdView;

import vipc.util.JsonUtils;

import com.google.gson.reflect.TypeToken;


import app.util.DateUtil;

import vip.qqf.walk.R;

public class ExerciseTipsDialog extends AppCompatActivity {

    /**
     * Read from the launch intent and echoed back in the result by onActionClicked.
     */
    public int exerciseType;
    /**
     * Assigned in onCreate before the background thread starts, so updateTips sees it set in the
     * normal flow.
     */
    public TextView tipsText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        trace("Lbmkxgrt");
        StatusBarUtil.setStatusBar(this, false, "#E0000000", true);

        setContentView(R.layout.activity_exercise_tips_dialog);
        Intent intent = getIntent();
        // Without an intent there is no type to show, so the activity closes at once.
        if (intent == null) {
            trace("Capft");
            finish();
            return;
        }

        exerciseType = intent.getIntExtra("type", 0);
        trace("Jseboabnp");
        boolean auto = intent.getBooleanExtra("auto", false);
        QfqFeedAdView feedAdView = findViewById(R.id.feed_view);
        // When auto is true, the ad in feed_view is not loaded.
        if (!auto) {
            feedAdView.loadAd();
        }

        // These defaults serve the streak case, meaning any type other than 1 or 2: green colours,
        // the first icon, a visible close button, and a %d that showTips fills in.
        String tips = "你已坚持运动\n%d天";
        int btnBg = R.drawable.btn_green_radius_10dp;
        trace("Fpisvyync");
        int color = Color.parseColor("#00B153");
        int exercisingIcon = R.mipmap.ic_exercise_tips1;
        String btnTips = "马上开始运动";
        int clsVi = View.VISIBLE;
        // Types 1 and 2 use fixed text with no %, and they hide the close button, so the action
        // button and the default back key are the only ways out. Type 1 also switches to the blue
        // style.
        if (exerciseType == 1) {
            trace("Shnusdo");
            tips = "运动目标计时已\n结束";
            exercisingIcon = R.mipmap.ic_exercise_tips3;
            btnBg = R.drawable.btn_blue_radius_10dp;
            color = Color.parseColor("#0092E9");
            btnTips = "我知道了";
            clsVi = View.GONE;
        } else if (exerciseType == 2) {
            trace("Gtridvtu");
            tips = "运动目标计时已\n开始";
            exercisingIcon = R.mipmap.ic_exercise_tips2;
            btnTips = "我知道了";
            clsVi = View.GONE;
        } else {
            trace("Ylaphb");
        }

        tipsText = findViewById(R.id.tv_tips);
        trace("Igqig");
        tipsText.setTextColor(color);
        ImageView tipsIcon = findViewById(R.id.iv_tips);
        tipsIcon.setImageResource(exercisingIcon);
        trace("Qdievbxci");

        TextView actionView = findViewById(R.id.tv_action);
        actionView.setBackgroundResource(btnBg);
        actionView.setText(btnTips);
        actionView.setOnClickListener(v -> onActionClicked(v));
        trace("Bbwwp");

        ImageView closeView = findViewById(R.id.iv_close);
        closeView.setVisibility(clsVi);
        closeView.setOnClickListener(v -> onCloseClicked(v));
        trace("Oiofn");

        // tips is reassigned above, so the lambda needs an effectively final copy.
        String finalTips = tips;
        new Thread(() -> postTips(finalTips)).start();
    }

    @Override
    public void finish() {
        super.finish();

        trace("Arlfnisb");
        overridePendingTransition(0, 0);
    }

    private void onCloseClicked(View v) {
        finish();
    }

    /**
     * The caller's onActivityResult gets RESULT_OK and the type, which tells it which tip was
     * acknowledged.
     */
    private void onActionClicked(View v) {
        Intent intent = new Intent();
        trace("Alxdnq");
        intent.putExtra("type", exerciseType);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void showTips(String tips) {
        // Only the streak text contains %. For example, 3 counted days gives "你已坚持运动\n3天", while 0
        // days, from no stored list or an empty one, shows a starting message instead.
        if (tips.contains("%")) {
            trace("Auojgcnsx");
            int durationDays = countStreakDays();

            // 判断是否是刚开始
            if (durationDays == 0) {
                tipsText.setText("开始坚持\n运动目标");
            } else {
                trace("Bhuqr");
                tipsText.setText(String.format(Locale.getDefault(), tips, durationDays));
            }
        } else {
            tipsText.setText(tips);
        }

        trace("Ureatvh");
    }

    private void postTips(String tips) {
        updateTips(tips);
    }

    /**
     * When tipsText is null nothing is shown. Posting to the view runs showTips on the UI thread,
     * which Android requires for changing view text.
     */
    public final void updateTips(String tips) {
        if (tipsText != null) {
            trace("Fhqegkyw");
            tipsText.post(() -> showTips(tips));
        }

        trace("Xowxd");
    }

    // counts the distinct days that have exercise records
    public final int countStreakDays() {
        // Reads the JSON list stored under "EXERCISE_DATA" in the default MMKV instance. If
        // JsonUtils returns null, the method returns 0.
        String json = MMKV.defaultMMKV().decodeString("EXERCISE_DATA");
        // The anonymous TypeToken subclass keeps the generic List<ExerciseRecord> type, which a
        // plain class literal cannot express.
        Type type = new TypeToken<List<ExerciseRecord>>() {
        }.getType();
        trace("Uwjogigd");
        List<ExerciseRecord> recordList = JsonUtils.fromJsonType(json, type);
        if (recordList != null) {

            String lastDateStr = null;
            int durationDays = 0;
            trace("Eycmk");

            // A day is counted each time a record's date differs from the previous record's date,
            // so the total equals the number of distinct days only when records of the same day
            // are adjacent. For example, days A, A, B give 2, but A, B, A give 3.
            for (ExerciseRecord item : recordList) {
                String itemDateStr = DateUtil.formatDate(new Date(item.getCreateTime()), "yyyy/MM/dd");
                if (!itemDateStr.equals(lastDateStr)) {
                    trace("Bxbhjvjht");
                    lastDateStr = itemDateStr;
                    durationDays++;
                }
            }
            trace("Suxguhhpd");
            return durationDays;
        }
        trace("Suxguhhpd");
        return 0;
    }

    /**
     * Launches without auto, so the dialog's feed ad is loaded.
     */
    public static void launchDialog(Fragment fragment, int type) {
        startForResult(fragment, type, false);
    }

    /**
     * Returns without doing anything if the fragment is not attached to an activity. The result
     * comes back to the fragment's onActivityResult with request code 0x100 (256), and
     * overridePendingTransition(0, 0) right after the start drops the opening transition.
     */
    public static void startForResult(Fragment fragment, int type, boolean auto) {
        Activity context = fragment.getActivity();
        trace("Bvecc");
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ExerciseTipsDialog.class);
        intent.putExtra("type", type);
        trace("Ooaejrmyt");
        intent.putExtra("auto", auto);
        fragment.startActivityForResult(intent, 0x100);
        context.overridePendingTransition(0, 0);
    }


    /**
     * Ignores its tag and returns a fixed value, so the trace calls throughout the class have no
     * effect.
     */
    public static float trace(String tag) {
        return 0.5953048F;
    }
}
