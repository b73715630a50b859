/*
 * Shows the user center screen: total coins, cash estimate and today's coins, all read from the
 * shared withdraw LiveData in UserCenterViewModel. loadWithdrawList fills that LiveData and
 * bindUserData, observed with this fragment as lifecycle owner, copies it into the views. Data is
 * refreshed whenever the fragment becomes visible and on every resume after the first. Without ad
 * turn the money, welfare and task panels are hidden and the app icon and name are shown instead,
 * and the menu is rebuilt through the view model. Fifteen quick taps on the coin icon open
 * QfqInfoActivity.
 */
package app.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import java.util.ArrayList;

import rewards.module.app.R;
import ran4.px4.qdquwbilhaw.info.QfqInfoActivity;
import ran4.px4.qdquwbilhaw.storage.QfqBaseDataModel;

import app.ad.loader.AdServiceLocator;

import app.sdk.util.WebNavigator;
import app.withdraw.WithdrawManager;

@SensorsDataFragmentTitle(title = "UserCenterFragment")
public class UserCenterFragment extends UserCenterBaseFragment {
    /**
     * The first onResume does not reload; later resumes refresh the withdraw data.
     */
    public boolean isFirstResume = true;

    @Override
    public ArrayList<MenuItem> getMenuItems() {
        // No menu list is supplied here; setupViews asks the view model to build and post the
        // items.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isFirstResume) {
            UserCenterViewModel.getInstance().loadWithdrawList();
        }
        isFirstResume = false;
    }

    private void onWithdrawClick(View view) {
        WithdrawManager.showWalletDialog(getContext(), "我的页面");
    }

    private void onMoneyInfoClick(View view) {
        WebNavigator.openCashOut(getActivity());
    }

    @Override
    public void loadArguments(Bundle bundle) {
        super.loadArguments(bundle);
        // Click handlers are wired before loadUserData starts the fetch and the observation.
        findViewSafe(R.id.moneyInfoPnl).setOnClickListener(v -> onMoneyInfoClick(v));
        findViewSafe(R.id.withdrawBtn).setOnClickListener(v -> onWithdrawClick(v));
        loadUserData();
        findViewSafe(R.id.coin_iv).setOnClickListener(v -> onCoinClick(v));
    }

    @Override
    public void setupViews() {
        // A single hasTurn check decides both groups below, so exactly one of the two groups is
        // visible.
        boolean adHide = !AdServiceLocator.getAdApi().hasTurn();
        findViewSafe(R.id.moneyInfoPnl).setVisibility(adHide?View.GONE: View.VISIBLE);
        findViewSafe(R.id.welfareTitleTv).setVisibility(adHide?View.GONE: View.VISIBLE);
        findViewSafe(R.id.taskPnl).setVisibility(adHide?View.GONE: View.VISIBLE);

        findViewSafe(R.id.iconIv).setVisibility(adHide?View.VISIBLE: View.GONE);
        findViewSafe(R.id.appNameTv).setVisibility(adHide?View.VISIBLE: View.GONE);
        // The view model decides the items from ad turn and ad permission and posts them to its
        // menu LiveData.
        UserCenterViewModel.getInstance().buildMenuItems(getContext());
    }

    /**
     * Tap tracking for the coin icon: time of the previous tap and the length of the current run
     * of quick taps.
     */
    public long lastClickTime3;
    public long clickCount3;

    private void onCoinClick(View view) {
        // A gap over 800 ms restarts the run at 1; taps at 0, 500 and 1000 ms count 1, 2, 3, and a
        // tap at 2000 ms starts over at 1.
        if (System.currentTimeMillis() - lastClickTime3 > 800) {
            clickCount3 = 1;
        } else {
            clickCount3 += 1;
        }
        // On the 15th quick tap the count resets to 0, so the next tap starts a new run.
        if (clickCount3 == 15) {
            clickCount3 = 0;
            QfqInfoActivity.start(getContext());
        }
        lastClickTime3 = System.currentTimeMillis();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_usercenter;
    }

    /**
     * Arguments are attached before the fragment is added, so loadArguments can read them.
     */
    public static UserCenterFragment newInstance(Bundle bundle) {
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFragmentVisible(boolean isVisibleToUser) {
        super.onFragmentVisible(isVisibleToUser);
        // Every time the page becomes visible the withdraw data is requested again.
        if (isVisibleToUser) {
            UserCenterViewModel.getInstance().loadWithdrawList();
        }
    }

    public final void loadUserData() {
        UserCenterViewModel.getInstance().loadWithdrawList();
        // The observer is tied to this fragment's lifecycle, so updates stop once it is destroyed.
        UserCenterViewModel.getInstance().observeWithdraw(this, this::bindUserData);
    }

    private void bindUserData(QfqBaseDataModel model) {
        try {
            // A missing model or ext leaves the texts as they were.
            if (null == model || null == model.ext) return;
            ((TextView) findViewSafe(R.id.totalBeanTv)).setText(model.ext.getCoin() + "");
            ((TextView) findViewSafe(R.id.moneyTv)).setText("约" + model.ext.getCash() + "元");
            ((TextView) findViewSafe(R.id.dailyBeanTv)).setText(model.ext.getToday() + "");
            // dailyBeanTv was set to the plain number just above and is overwritten here with the
            // styled sentence.
            String amount = model.ext.getToday() + "";
            String todayAmount = "今日获得" + amount + "金币";
            SpannableStringBuilder builder = new SpannableStringBuilder(todayAmount);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FFF12C"));
            // For today = 120 the text is "今日获得120金币" (length 9); the span runs from 4, after the
            // four-character prefix, to 9 - 2 = 7, so only "120" is coloured.
            builder.setSpan(redSpan, 4, todayAmount.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) findViewSafe(R.id.dailyBeanTv)).setText(builder);
        } catch (Exception e) {
            // Cast or formatting errors are printed and the views keep whatever they already show.
            e.printStackTrace();
        }
    }

}
