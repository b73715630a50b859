/*
 * Shows and edits the user's current weight, goal weight and height, kept in the default MMKV
 * store. On creation it sets up a seven-column histogram and calls loadData, which reads the three
 * values, shows them, and either shows BMI or offers an add-height prompt. Each edit opens
 * EditInfoActivity with request code 1, 2 or 3. onActivityResult sends the returned value to the
 * matching save method, which persists it and refreshes the text. The add-height and BMI sections
 * are ViewStubs inflated at most once; a stub field set to null marks that it has been inflated.
 */
package app.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import java.util.Date;
import java.util.Locale;

import app.util.DateUtil;
import app.util.TextSpanUtil;
import review.habit.stats.StatsAdapter;
import vipc.util.ClickUtils;

import vip.qqf.common_library.R;
import vip.qqf.common_library.review.weight.EditInfoActivity;

public class WeightFragment extends Fragment {

	public TextView currentWeightText;
	public TextView editWeightText;
	public TextView goalText;
	public TextView editGoalText;
	public ViewStub addHeightStub;
	public ViewStub bmiStub;
	public TextView bmiText;
	public TextView statusText;
	public View addHeightView;
	/**
	 * Fed by loadData from the per-day "M_WEIGHT:" keys and updated in place by saveWeight.
	 */
	public StatsAdapter histogramAdapter = new StatsAdapter();
	public int height;
	public int weight;
	public int goalWeight;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_weight, container, false);
		addHeightStub = view.findViewById(R.id.stub_add_height);
		bmiStub = view.findViewById(R.id.stub_bmi);

		currentWeightText = view.findViewById(R.id.tv_cur_weight);
		editWeightText = view.findViewById(R.id.tv_edit_weight);
		goalText = view.findViewById(R.id.tv_goal);
		editGoalText = view.findViewById(R.id.tv_edit_goal);

		//initialize histogram view
		RecyclerView histogramRecyclerView = view.findViewById(R.id.rv_histogram);
		// Seven columns per row, matching the week of entries that loadData asks the adapter to
		// load.
		histogramRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));

		Context context = getContext();
		if (context != null) {
			DividerItemDecoration dividerDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
			// A missing drawable keeps the decoration's default divider instead of setting null.
			Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ver_divider);
			if (dividerDrawable != null) {
				dividerDecoration.setDrawable(dividerDrawable);
			}
			histogramRecyclerView.addItemDecoration(dividerDecoration);
		}

		histogramRecyclerView.setAdapter(histogramAdapter);

		loadData();

		return view;
	}

	public final void inflateAddHeight() {
		// A ViewStub can be inflated only once, so the field is cleared after inflating and later
		// calls return here.
		if (addHeightStub == null) return;
		addHeightView = addHeightStub.inflate();
		addHeightStub = null;
		View addHeightText = addHeightView.findViewById(R.id.tv_add_height);
		ClickUtils.setDebouncedClick(addHeightText, this::openHeightEditor);
	}

	private void openWeightEditor(View view) {
		Intent intent = new Intent(getContext(), EditInfoActivity.class);
		intent.putExtra("KEY_HINT", "请设置体重");
		intent.putExtra("KEY_UNIT", "斤");
		// The current value goes along to prefill the editor; the height editor sends none.
		intent.putExtra("KEY_VALUE", weight);
		startActivityForResult(intent, 1);
	}

	private void openGoalEditor(View view) {
		Intent intent = new Intent(getContext(), EditInfoActivity.class);
		intent.putExtra("KEY_HINT", "请设置目标");
		intent.putExtra("KEY_UNIT", "斤");
		intent.putExtra("KEY_VALUE", goalWeight);
		startActivityForResult(intent, 2);
	}

	private void openHeightEditor() {
		Intent intent = new Intent(getContext(), EditInfoActivity.class);
		intent.putExtra("KEY_HINT", "请设置身高");
		intent.putExtra("KEY_UNIT", "CM");
		startActivityForResult(intent, 3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) return;
		if (data == null) return;
		// -1 stands for a missing extra, and the check below drops it along with any other
		// negative value, while zero is still saved.
		int value = data.getIntExtra("KEY_VALUE", -1);
		if (value < 0) return;
		switch (requestCode) {
			case 1://weight
				saveWeight(value);
				break;
			case 2://goal
				saveGoal(value);
				break;
			case 3://height
				saveHeight(value);
				break;
		}
	}

	public final void loadData() {
		histogramAdapter.loadWeek("M_WEIGHT:");

		MMKV mmkv = MMKV.defaultMMKV();
		// MMKV returns 0 for a key that has never been written, so a first launch shows zeros and
		// takes the add-height branch below.
		height = mmkv.decodeInt("BMI_HEIGHT");
		weight = mmkv.decodeInt("BMI_WEIGHT");
		goalWeight = mmkv.decodeInt("BMI_WEIGHT_GOAL");

		TextSpanUtil.setSpannedText(currentWeightText, "当前 ", " 斤", weight, "#333333", 25);
		TextSpanUtil.setSpannedText(goalText, "目标 ", " 斤", goalWeight, "#333333", 25);

		if (height > 0) {
			updateBmi();
		} else {
			inflateAddHeight();
		}
		editWeightText.setOnClickListener(this::openWeightEditor);
		editGoalText.setOnClickListener(this::openGoalEditor);
	}

	public final void saveWeight(int weight) {
		this.weight = weight;
		TextSpanUtil.setSpannedText(currentWeightText, "当前 ", " 斤", weight, "#333333", 25);

		// Keying the entry by day means several saves on one day overwrite each other, leaving one
		// histogram value per date.
		String now = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
		MMKV.defaultMMKV().encode("BMI_WEIGHT", weight);
		MMKV.defaultMMKV().encode("M_WEIGHT:" + now, weight);
		updateBmi();
		histogramAdapter.updateCount(now, this.weight);
	}

	public final void saveGoal(int goal) {
		this.goalWeight = goal;
		TextSpanUtil.setSpannedText(goalText, "目标 ", " 斤", goal, "#333333", 25);
		MMKV.defaultMMKV().encode("BMI_WEIGHT_GOAL", goal);
	}

	public final void saveHeight(int height) {
		this.height = height;
		// Zero is stored but does not trigger a BMI refresh.
		if (height > 0) {
			updateBmi();
		}
		MMKV.defaultMMKV().encode("BMI_HEIGHT", height);
	}

	public final void updateBmi() {
		// Weight is kept in 斤, so halving gives kilograms. For example, 120 斤 and 170 cm give 60 /
		// 1.7² ≈ 20.8, which falls in the second band (18.5 to under 24).
		float weightKg = weight / 2F;
		float heightM = (float) height / 100;
		double bmi = weightKg / Math.pow(heightM, 2);
		String status;
		if (bmi < 18.5) {
			status = "偏瘦";
		} else if (bmi < 24) {
			status = "正常";
		} else if (bmi < 28) {
			status = "过重";
		} else {
			status = "肥胖";
		}
		// The first positive height swaps the add-height prompt for the BMI block, and clearing
		// bmiStub stops it being inflated again.
		if (height > 0 && bmiStub != null) {
			View bmiView = bmiStub.inflate();
			bmiText = bmiView.findViewById(R.id.tv_bmi);
			statusText = bmiView.findViewById(R.id.tv_status);
			//hide add height
			if (addHeightView != null) addHeightView.setVisibility(View.GONE);
			bmiStub = null;
		}
		// With no weight recorded the BMI would be 0, so dashes are shown instead of a number and
		// status.
		if (weight > 0) {
			TextSpanUtil.setPrefixedText(bmiText, "你当前的BMI数值: ", String.format(Locale.getDefault(), "%.1f", bmi), "#6099FF", 19);
			TextSpanUtil.setPrefixedText(statusText, "状态: ", status, "#6099FF", 19);
		} else {
			TextSpanUtil.setPrefixedText(bmiText, "你当前的BMI数值: ", "-", "#6099FF", 19);
			TextSpanUtil.setPrefixedText(statusText, "状态: ", "-", "#6099FF", 19);
		}
	}
}
