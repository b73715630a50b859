/*
 * Supplies the view that a LoadingStatus widget shows for a given status. getView reuses the
 * passed-in convertView when it is already a GlobalLoadingStatusView; otherwise it builds a new
 * one from the holder's context. In both cases applyStatus then decides whether the view is
 * visible. The inner view is a vertical layout holding a centered, rounded, translucent box with a
 * spinner and the text "加载中". Its child views are built once in the constructor, and afterwards
 * only its visibility changes.
 */
package ran9.ys9.ahvhkq.tool.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.widget.loading.core.LoadingStatus;

import app.util2.DensityUtils;

public class GlobalAdapter implements LoadingStatus.Adapter {

    @Override
    public View getView(LoadingStatus.RewardAdMonitor holder, View convertView, int position) {
        GlobalLoadingStatusView view = null;
        // The instanceof test already rejects null, and a convertView of any other type is
        // ignored, so only views this adapter created are recycled.
        if (convertView != null && convertView instanceof GlobalLoadingStatusView) {
            view = (GlobalLoadingStatusView) convertView;
        }
        if (view == null) {
            view = new GlobalLoadingStatusView(holder.getContext(), holder.getCallback());
        }
        // Runs for reused views as well as new ones, so a recycled view that was hidden for status
        // 2 becomes visible again for any other status.
        view.applyStatus(position);
        return view;
    }

    public class GlobalLoadingStatusView extends LinearLayout {

        public GlobalLoadingStatusView(Context context, Runnable reloadCallback) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            addView(createContentView(context));
        }

        public void applyStatus(int status) {
            // Only status 2 hides the view; for example 0, 1 or 3 all show it. GONE also removes
            // it from layout so it takes no space.
            if (status == 2) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
        }

        /**
         * The outer RelativeLayout fills its parent and centers a wrap-content box both ways. The
         * box gets rounded corners and a black background with alpha 0xC0 (192 of 255, about 75%
         * opaque). Inside it, a 25-unit square spinner is followed by 30-unit-high white 16sp
         * text. Every size except the text size goes through DensityUtils.toPx.
         */
        public final View createContentView(Context context) {
            RelativeLayout main = new RelativeLayout(context);
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            main.setLayoutParams(parms);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(DensityUtils.toPx(context, 6));
            bg.setColor(0xC0000000);
            LinearLayout box = new LinearLayout(context);
            box.setBackground(bg);
            box.setOrientation(LinearLayout.HORIZONTAL);
            int padding = DensityUtils.toPx(context, 10);
            box.setPadding(padding, DensityUtils.toPx(context, 10), padding, DensityUtils.toPx(context, 10));
            RelativeLayout.LayoutParams boxP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            boxP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            boxP.addRule(RelativeLayout.CENTER_VERTICAL);
            box.setLayoutParams(boxP);
            ProgressBar progress = new ProgressBar(context, null, 0, android.R.style.Widget_Holo_Light_ProgressBar_Inverse);
            LinearLayout.LayoutParams progressP = new LinearLayout.LayoutParams(DensityUtils.toPx(context, 25), DensityUtils.toPx(context, 25));
            progressP.gravity = Gravity.CENTER;
            progressP.setMargins(DensityUtils.toPx(context, 5), 0, DensityUtils.toPx(context, 5), 0);
            progress.setLayoutParams(progressP);
            TextView statusTxt = new TextView(context);
            LinearLayout.LayoutParams statusP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.toPx(context, 30));
            statusTxt.setTextColor(0xFFFFFFFF);
            statusTxt.setText("加载中");
            statusTxt.setTextSize(16);
            statusTxt.setGravity(Gravity.CENTER);
            statusTxt.setPadding(DensityUtils.toPx(context, 5), 0, DensityUtils.toPx(context, 5), 0);
            statusTxt.setLayoutParams(statusP);
            box.addView(progress);
            box.addView(statusTxt);
            main.addView(box);
            return main;
        }
    }
}
