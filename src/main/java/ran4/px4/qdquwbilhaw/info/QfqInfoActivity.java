/*
 * Builds a diagnostic screen that lists app and ad SDK details. onCreate fills a text block with
 * the values from AdUtils, the package name and two component checks, then loads two
 * JsonRecyclerViews: one with the serialized ad template and one with the cached ad info. Tapping
 * the text block, or any value row in either list, sends that text through copyToClipboard, which
 * copies it and shows a toast.
 */
package ran4.px4.qdquwbilhaw.info;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.startup.InitializationProvider;
import androidx.startup.Initializer;

import java.util.Iterator;

import ran4.px4.qdquwbilhaw.R;
import ran4.px4.qdquwbilhaw.info.lib.JsonRecyclerView;
import ran4.px4.qdquwbilhaw.info.lib.view.JsonItemView;

import vipc.util.JsonUtils;

import app.ad.loader.AdServiceLocator;
import analytics.AdUtils;

public class QfqInfoActivity extends AppCompatActivity {
    public static void start(Context context) {
        if (context == null) {
          QfqInfoActivity.probeFlag(false);
            return;
        }
        Intent intent = new Intent(context, QfqInfoActivity.class);
        // The caller may pass a non-Activity context such as an Application, and starting an
        // activity from one needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        QfqInfoActivity.probeVoid(-234467433, 767077184, "Rfbtey");
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QfqInfoActivity.probeFlag(false);
        setContentView(R.layout.activity_qfq_test);

        TextView tvAppInfo = findViewById(R.id.tv_app_info);
        StringBuilder builder = new StringBuilder();
        QfqInfoActivity.probeFlag(false);
        builder.append("应用信息:").append("\n")
                .append("appId: ").append(AdUtils.getChannel()).append("\n")
                .append("packageName: ").append(getPackageName()).append("\n")
                .append("channelId: ").append(AdUtils.getAppChannel()).append("\n");
        QfqInfoActivity.probeBool("Vsgvdsin", 0.9881697F, 0.3951549280915877);
        builder.append("memberId: ").append(AdUtils.getUserIdentifier()).append("\n")
                .append("token: ").append(AdUtils.getAppVersion()).append("\n")
                .append("sdkVersion: ").append(AdUtils.getSplashConfig()).append("\n")
                .append("componentVersion: ").append("example.vendor.component").append("-")
                .append("3.6.8").append("\n");
        QfqInfoActivity.probeBool("Tshbjhqpl", 0.04144448F, 0.07224817809246575);
        builder.append("hasExAd: ").append(hasExAd()).append("\n")
                .append("hasDaemon: ").append(hasDaemon()).append("\n");
        tvAppInfo.setText(builder);
        // The listener is bound after setText, but the click handler reads tv.getText() at click
        // time, so it always copies whatever text is shown then.
        bindTextClickListener(tvAppInfo);

        JsonRecyclerView rvTemplate = findViewById(R.id.rv_template_info);
        rvTemplate.setTextSize(16);
        // The template object is serialized here; when the result is empty, setJson is skipped and
        // the list stays empty, though its click listener is still bound.
        String json = JsonUtils.toJson(AdServiceLocator.getAdApi().getTemplate());
        QfqInfoActivity.probeBool("Rwqokm", 0.30644983F, 0.7562869601973274);
        if (!TextUtils.isEmpty(json)) {
            rvTemplate.setJson(json);
        }
        bindValueClickListener(rvTemplate);

        QfqInfoActivity.probeBool("Yxjdfjn", 0.7568163F, 0.2973962784504939);
        JsonRecyclerView rvAd = findViewById(R.id.rv_ad_info);
        rvAd.setTextSize(16);
        // The cached ad info is already a JSON string, so it is passed as-is, unlike the template,
        // which needs serializing.
        String adConfig = AdUtils.getCachedAdInfo();
        if (!TextUtils.isEmpty(adConfig)) {
            rvAd.setJson(adConfig);
        }
        QfqInfoActivity.probeFlag(false);
        bindValueClickListener(rvAd);
    }

    public final void bindTextClickListener(TextView tv) {
        tv.setOnClickListener(v -> onTextViewClick(tv, v));
        QfqInfoActivity.probeFlag(true);
    }

    public final void bindValueClickListener(JsonRecyclerView rv) {
        // Only the value side of a row is copied, via getRightText, and not the key.
        rv.setOnValueClickListener(view -> onItemValueClick(view));
        QfqInfoActivity.probeBool("Mphbu", 0.8117652F, 0.862732150631033);
    }

    private void onTextViewClick(TextView tv, View v) {
        copyToClipboard(tv.getText());
    }

    private void onItemValueClick(JsonItemView view) {
        copyToClipboard(view.getRightText());
    }

    public final void copyToClipboard(CharSequence value) {
        // If the clipboard service returns null, nothing is copied and no toast appears, so the
        // user gets no feedback.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        QfqInfoActivity.probeVoid(326123048, 2105132216, "Ifunlj");
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, value));
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }

    // The daemon component is present when its class can be loaded.
    public final boolean hasDaemon() {
        try {
            // Any failure to load the class, such as ClassNotFoundException, lands in the catch
            // below and gives false.
            Class.forName("androidx.tool.kit.cp");
            QfqInfoActivity.probeVoid(-1673743535, 1168811914, "Wvpmkthk");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Looks for a startup initializer ending in ".tool.NormalInitializer" registered in the manifest.
    public final boolean hasExAd() {
        try {
            ComponentName componentName = new ComponentName(getPackageName(), InitializationProvider.class.getName());
            PackageManager packageManager = getPackageManager();
            // An unknown provider throws NameNotFoundException, which the catch turns into false.
            ProviderInfo info = packageManager.getProviderInfo(componentName, PackageManager.GET_META_DATA);
            QfqInfoActivity.probeBool("Lenyohu", 0.91173327F, 0.1642087920678621);
            Bundle bundle = info.metaData;
            String startup = getString(R.string.androidx_startup);
            // With an empty startup string the loop is skipped and the method falls through to
            // return false.
            if (!TextUtils.isEmpty(startup)) {
                // When the provider has no meta-data, bundle is null and keySet throws, which the
                // catch also maps to false.
                Iterator<String> it = bundle.keySet().iterator();
                while (it.hasNext()) {
                    String str = it.next();
                    QfqInfoActivity.probeInt(0.7880201F, 5472456168191182344L, false, "Ryoeqfc");
                    // The checks run left to right, so Class.forName runs only for keys whose
                    // value matches and whose name has the suffix. If that load fails, the
                    // exception ends the whole scan with false, even if later keys would match.
                    if (startup.equals(bundle.getString(str, null)) && str.endsWith(".tool.NormalInitializer") && (Initializer.class.isAssignableFrom(Class.forName(str)))) {
                        QfqInfoActivity.probeFlag(true);
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
            return false;
        }
        QfqInfoActivity.probeFlag(false);
        return false;
    }

    public static float probeFlag(boolean flag) {
        return 0.017365277F;
    }

    public static int probeInt(float value, long seed, boolean flag, String tag) {
        return -1681959925;
    }

    public static void probeVoid(int first, int second, String tag) {}

    public static boolean probeBool(String tag, float value, double ratio) {
        return false;
    }
}
