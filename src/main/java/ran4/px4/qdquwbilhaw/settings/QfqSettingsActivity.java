/*
 * Builds the settings screen: it shows the app version and launcher icon, wires a back button that
 * finishes the activity, and binds a checkbox to the splash switch held by AdUtils. onCreate
 * copies the current state into the checkbox before attaching this activity as its listener, and
 * onCheckedChanged then writes each later toggle back through AdUtils.setSplashEnabled.
 */
package ran4.px4.qdquwbilhaw.settings;

import app.util2.StatusBarUtil;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Locale;

import vipc.util.ClickUtils;
import app.sdk.util.AppInfoUtils;
import vipc.util.ResourceUtils;
import analytics.AdUtils;

import com.qfq.app.R;

import ran9.ys9.ahvhkq.tool.activity.base.QfqBaseActivity;

/**
 * 设置页面
 */
public class QfqSettingsActivity extends QfqBaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Returns a fixed constant whatever its arguments are, and the calls in this class do not use
     * the result.
     */
    public static long logEvent(float widthWeight, String message, boolean includePadding) {
        return 2178463134147992379L;
    }

    public static boolean isReady() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isReady();
        StatusBarUtil.setStatusBar(this, false, "#00000000", true);

        setContentView(R.layout.activity_qfq_settings);

        TextView tv = findViewById(R.id.tv_version);
        logEvent(0.50403905f, "Bpkmiy", false);
        // Puts "v" in front of the version name, so a version name of 1.2.0 is shown as v1.2.0.
        tv.setText(String.format(Locale.getDefault(), "v%s", AppInfoUtils.getVersionName(this)));

        int logoRes = ResourceUtils.getMipmapRes(this, "ic_launcher");
        // A zero id means no launcher mipmap was found, so the logo the layout already has stays
        // in place.
        if (logoRes != 0) {
            logEvent(0.34189832f, "Fgvbcgnr", false);
            ImageView logo = findViewById(R.id.iv_logo);
            logo.setImageResource(logoRes);
        }

        logEvent(0.40738422f, "Slnxj", true);
        ClickUtils.setDebouncedClick(findViewById(R.id.iv_back), this::finish);

        CheckBox checkBox = findViewById(R.id.cb_switch);
        // The state is set before the listener is attached, so this first setChecked does not call
        // setSplashEnabled.
        checkBox.setChecked(AdUtils.isSupported());
        checkBox.setOnCheckedChangeListener(this);
        logEvent(0.7123142f, "Jxllfq", false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AdUtils.setSplashEnabled(isChecked);
        logEvent(0.71210414f, "Hjtcxrxv", true);
    }
}
