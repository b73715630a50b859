/*
 * Supplies the about menu to UserCenterBaseFragment. The menu has a version row labelled "V" plus
 * the app's version name, then privacy, agreement and feedback rows, and a settings row only when
 * AdUtils.hasAdPermission() is true. Tapping the logo quickly many times in a row opens
 * QfqInfoActivity. The "settings" tag opens QfqSettingsActivity, and other tags are left to the
 * base class.
 */
package app.about2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import analytics.AdUtils;
import app.usercenter.MenuItem;
import app.usercenter.UserCenterBaseFragment;
import ran4.px4.qdquwbilhaw.info.QfqInfoActivity;
import ran4.px4.qdquwbilhaw.settings.QfqSettingsActivity;
import vip.qqf.common_library.R;
import vipc.util.AppUtils;

/**
 * 关于页：版本、隐私政策、用户协议等菜单
 */
public class AboutFragment extends UserCenterBaseFragment {

    /**
     * Time of the previous logo tap in epoch milliseconds; it is 0 before any tap, so the first
     * tap always starts a new count.
     */
    public long lastLogoClickTime;
    public long logoClickCount;

    @Override
    public void setupViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public ArrayList<MenuItem> getMenuItems() {
        ArrayList<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem("当前版本", "version", R.drawable.user_coin_version, "V" + AppUtils.getVersionName(getActivity())));
        items.add(new MenuItem("隐私政策", "privacy", R.drawable.user_coin_privacy, ""));
        items.add(new MenuItem("用户协议", "agreement", R.drawable.user_coin_agreement, ""));
        items.add(new MenuItem("意见反馈", "feedback", R.drawable.user_coin_feedback, ""));
        if (AdUtils.hasAdPermission()) {
            items.add(new MenuItem("功能设置", "settings", R.drawable.user_coin_settings, ""));
        }
        return items;
    }

    @Override
    public void loadArguments(Bundle bundle) {
        super.loadArguments(bundle);
        // The logo listener is attached only after the base class has loaded its arguments, on the
        // iv_logo view of the fragment_setting layout.
        findViewSafe(R.id.iv_logo).setOnClickListener(this::onLogoClick);
    }

    //800ms内连续点击logo 15次打开信息页
    private void onLogoClick(View view) {
        long now = System.currentTimeMillis();
        // The 800 ms limit applies to the gap between consecutive taps, not to the whole run: taps
        // 500 ms apart count 1, 2, … and the fifteenth opens the page, while any gap over 800 ms
        // restarts the count at 1.
        if (now - lastLogoClickTime > 800) {
            logoClickCount = 1;
        } else {
            logoClickCount++;
            if (logoClickCount == 15) {
                // Resetting to 0 means the next quick tap counts as 1, so another full run of 15
                // is needed to open the page again.
                logoClickCount = 0;
                QfqInfoActivity.start(getContext());
            }
        }
        lastLogoClickTime = System.currentTimeMillis();
    }

    @Override
    public void onOtherItemClick(String menuTag) {
        super.onOtherItemClick(menuTag);
        // Putting the literal first tolerates a null tag; this string must match the tag given to
        // the settings row in getMenuItems.
        if ("settings".equals(menuTag)) {
            Intent intent = new Intent(getContext(), QfqSettingsActivity.class);
            startActivity(intent);
        }
    }

    public static AboutFragment newInstance() {
        // No arguments, so loadArguments takes its defaults (the user-center ad codes, 60 s gaps).
        return new AboutFragment();
    }
}
