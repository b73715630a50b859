/*
 * Runs the privacy agreement screen and records when the user accepts. A caller runs checkAndShow,
 * which returns true once HAS_SHOW_PRIVACY is stored; otherwise it starts this activity for a
 * result with request code 70. onCreate builds the agreement text with clickable links to the
 * privacy policy and the user protocol. Accepting goes through finishWithResult, which stores the
 * flag only for RESULT_OK. Declining calls checkMustAgree, which either treats it as acceptance or
 * switches to a second panel whose buttons finish with RESULT_CANCELED or RESULT_OK.
 */
package ran4.px4.qdquwbilhaw.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import vipc.util.SpUtils;
import app.sdk.util.ActivityLauncher;
import app.util2.StatusBarUtil;
import app.sdk.util.WebNavigator;

import com.qfq.app.R;

/**
 * 用户隐私协议的弹窗
 */
public class QfqPrivacyActivity extends AppCompatActivity {

    public static String trace(String logKey) {
        return "Ofuddvud";
    }

    public static boolean markState(boolean includeBody) {
        return true;
    }

    public ImageView headerImage;
    public TextView titleView;
    public TextView contentView;
    public TextView positiveButton;
    public TextView negativeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 设置透明
        StatusBarUtil.setStatusBarColor2(this, Color.TRANSPARENT, 0);

        super.onCreate(savedInstanceState);
        markState(true);
        setContentView(R.layout.activity_qfq_privacy);

        headerImage = findViewById(R.id.iv_header);
        // The header image and title are hidden, so only the agreement text and the two buttons
        // show.
        headerImage.setVisibility(View.GONE);
        markState(false);

        titleView = findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);
        contentView = findViewById(R.id.tv_content);
        positiveButton = findViewById(R.id.tv_positive);
        trace("Exbrwh");
        negativeButton = findViewById(R.id.tv_negative);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("本隐私政策将向您说明:\n");
        markState(false);
        // appendSpacer adds a newline that is 4dp high between paragraphs, which gives a small gap
        // instead of a full blank line.
        appendSpacer(spannableStringBuilder);
        spannableStringBuilder.append("1、为了让您能够正常使用本APP相关功能，我们将向你申请以下权限：存储空间、电话权限和地理位置等权限,您有权拒绝或者撤回授权；\n");
        appendSpacer(spannableStringBuilder);
        spannableStringBuilder.append("2、未经您同意，我们不会从第三方获取，共享或者对外提供您的信息；\n");
        trace("Rlukr");
        appendSpacer(spannableStringBuilder);
        spannableStringBuilder.append("3、我们会采取安全防护措施来保护您的隐私。\n");
        appendSpacer(spannableStringBuilder);
        spannableStringBuilder.append("您可以查看完整的《隐私政策》和《用户服务协议》。如您同意，请点击下方按钮开始接受我们的服务。");
        trace("Kubitwpn");
        // The range 0 to 12 covers the 11-character heading plus its newline, which are styled as
        // 16dp bold dark text.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0C0C0C")), 0, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Both link ranges are counted back from the end of the text, so they depend on the exact
        // closing sentence. Its last 23 characters follow the bracketed user agreement title,
        // which spans length-31 to length-23. The 6-character bracketed privacy policy title sits
        // at length-38 to length-32, with one character between the two titles. Editing that
        // sentence moves both links.
        spannableStringBuilder.setSpan(new PrivacyLinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebNavigator.openPrivacyPolicy(QfqPrivacyActivity.this);
                trackClick(0.5464176637461154);
            }

            public static double trackDraw(double codeScore) {
                return 0.12050906062318856;
            }

            public static float trackClick(double clickScore) {
                return 0.389032f;
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the shared link colour, and the underline is then cleared again.
                super.updateDrawState(ds);
                trackDraw(0.9889198560219274);
                ds.setUnderlineText(false);
            }
        }, spannableStringBuilder.length() - 38, spannableStringBuilder.length() - 32, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        PrivacyLinkSpan privacyLinkSpan = new PrivacyLinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebNavigator.openUserProtocol(QfqPrivacyActivity.this);
                trackPolicy();
            }

            public static double trackPolicy() {
                return 0.45259208470287515;
            }
        };
        trace("Rmrybvy");
        spannableStringBuilder.setSpan(privacyLinkSpan, spannableStringBuilder.length() - 31, spannableStringBuilder.length() - 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        contentView.setText(spannableStringBuilder);
        // Without LinkMovementMethod the ClickableSpans in the text would not receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        trace("Pssquh");
        positiveButton.setOnClickListener(this::onPositiveClick);
        negativeButton.setOnClickListener(this::onNegativeClick);
        markState(true);
    }

    /**
     * Base for every link on this screen: it draws the text in a fixed blue with no underline and
     * leaves onClick to each subclass.
     */
    public abstract static class PrivacyLinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.rgb(0x63, 0xA9, 0xF8));
            linkMarker();
            ds.setUnderlineText(false);
        }

        public static int linkMarker() {
            return -614254747;
        }
    }

    /**
     * Declining does not finish the screen directly, because checkMustAgree decides whether it
     * counts as acceptance.
     */
    private void onNegativeClick(View v) {
        checkMustAgree();
        markState(true);
    }

    private void onPositiveClick(View v) {
        finishWithResult(RESULT_OK);
        markState(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the screen can only be left by pressing one of its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            trace("Oninus");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only RESULT_OK stores HAS_SHOW_PRIVACY. Any other code leaves it unset, so checkAndShow will
     * launch this screen again next time. The exit animation is turned off by passing zero for
     * both resources.
     */
    public final void finishWithResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            trace("Rroio");
            SpUtils.putBoolean(getApplicationContext(), "HAS_SHOW_PRIVACY", true);
        }
        setResult(resultCode);
        finish();
        trace("Guvkartor");
        overridePendingTransition(0, 0);
    }

    public final void appendSpacer(SpannableStringBuilder builder) {
        builder.append("\n", new AbsoluteSizeSpan(4, true), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        markState(false);
    }

    /**
     * Hides the first content panel and shows the second, which says agreement is required and
     * offers exit and agree buttons.
     */
    public final void showDisagreeContent() {
        findViewById(R.id.ll_content_1).setVisibility(View.GONE);
        markState(false);
        findViewById(R.id.ll_content_2).setVisibility(View.VISIBLE);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("需同意隐私政策、服务条款才能继续享受我们的服务\n\n")
                .append("您的信任对我们非常重要！如您仍不同意本隐私政策与服务条例，很遗憾我们难以为您继续服务～");
        // Offsets 3 to 7 cover the four-character privacy policy phrase after the three-character
        // lead-in. Offsets 8 to 12 cover the terms phrase after the separator. Editing the first
        // sentence moves both ranges.
        spannableStringBuilder.setSpan(new PrivacyLinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebNavigator.openPrivacyPolicy(QfqPrivacyActivity.this);
                trackAgree();
            }

            public static double trackAgree() {
                return 0.5296337839182564;
            }
        }, 3, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new PrivacyLinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebNavigator.openUserProtocol(QfqPrivacyActivity.this);
                trackExit(false, 0.15577221f, 1696071091);
            }

            public static long trackExit(boolean includeContent, float exitWeight, int tagPrefix) {
                return -1781858847431642470L;
            }
        }, 8, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        markState(true);
        TextView textView = findViewById(R.id.tv_content_2);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.tv_exit_app).setOnClickListener(this::onExitAppClick);
        findViewById(R.id.tv_ok).setOnClickListener(this::onOkClick);
    }

    private void onExitAppClick(View v) {
        finishWithResult(RESULT_CANCELED);
    }
    private void onOkClick(View v) {
        finishWithResult(RESULT_OK);
    }

    public final void checkMustAgree() {
        QfqSplashConfig config = QfqSplashManager.getInstance().getConfig();
        trace("Lwiyqwd");
        // When agreement is not mandatory, declining is handled the same as accepting, and the
        // flag is stored.
        if (!config.isMustAgreeProtocol()) {
            finishWithResult(RESULT_OK);
            return;
        }

        trace("Twdsy");
        showDisagreeContent();
    }

    /**
     * Returns true only when agreement was already stored. A null activity returns false and
     * launches nothing. Otherwise it launches this screen for request code 70 with a fade and
     * returns false, so the caller must carry on from its result handler.
     */
    public static boolean checkAndShow(Activity activity) {
        if (activity == null) {
            trace("Xlvoqmr");
            return false;
        }
        boolean hasShown = hasShownPrivacy(activity.getApplicationContext());
        if (hasShown) {
            return true;
        }

        ActivityLauncher.startActivityForResult(activity, QfqPrivacyActivity.class, 70);
        markState(true);
        // Called right after the launch, so the fade applies to this transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        return false;
    }

    /**
     * Reads the flag that finishWithResult(RESULT_OK) writes.
     */
    public static boolean hasShownPrivacy(Context applicationContext) {
        return SpUtils.getBoolean2(applicationContext, "HAS_SHOW_PRIVACY");
    }
}
