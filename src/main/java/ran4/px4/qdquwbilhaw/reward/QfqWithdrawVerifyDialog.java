/*
 * Image captcha gate started for result with request code 4321. On create, on retry, or on tapping
 * the image, fetchCaptcha posts to the gateway. It decodes a base64 SVG from the response and
 * renders it into the ImageView, and onFinish swaps in a failure image if nothing was rendered.
 * The OK button sends the typed code for checking: success sets RESULT_OK and finishes, while
 * failure shows a toast and loads a new captcha. Cancel sets RESULT_CANCELED. The loading and
 * verifying flags stop overlapping fetch or verify requests.
 */
package ran4.px4.qdquwbilhaw.reward;

import app.util2.StatusBarUtil;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.caverock.androidsvg.SVG;

import org.json.JSONException;
import org.json.JSONObject;

import app.wallet.core.R;
import ran4.px4.qdquwbilhaw.sdk.QfqManager;
import ran4.px4.qdquwbilhaw.util.QfqHttpUtil;

import ran9.ys9.ahvhkq.tool.activity.base.QfqBaseActivity;


import app.sdk.util.ToastUtils;

/**
 * 验证码校验弹窗
 */
public class QfqWithdrawVerifyDialog extends QfqBaseActivity {

    /**
     * true 校验成功
     */
    public boolean verifyOk = false;

    /**
     * true 正在拉取验证码
     */
    public boolean loading;

    /**
     * true 正在校验验证码
     */
    public boolean verifying;

    /**
     * 验证码输入框
     */
    public EditText codeInput;

    /**
     * 拉取验证码期间的进度条
     */
    public ProgressBar progressBar;

    /**
     * 验证码图片
     */
    public ImageView captchaImage;

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, QfqWithdrawVerifyDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The caller's onActivityResult receives request code 4321 with RESULT_OK or
        // RESULT_CANCELED, and a null activity launches nothing.
        activity.startActivityForResult(intent, 4321);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       StatusBarUtil.setStatusBar(this,false,"#B3000000",true);
        setContentView(R.layout.activity_withdraw_verify);
        codeInput = findViewById(R.id.et_verify_code);
        progressBar = findViewById(R.id.progress);
        captchaImage = findViewById(R.id.iv_verify_code);
        captchaImage.setOnClickListener(this::onCodeClick);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.tv_retry).setOnClickListener(this::onRetryClick);
        // The tv_ok button runs verifyCode through onRefreshClick.
        findViewById(R.id.tv_ok).setOnClickListener(this::onRefreshClick);
        // 拉取验证码
        fetchCaptcha();
    }

    private void onRetryClick(View view) {
        fetchCaptcha();
    }

    private void onRefreshClick(View view) {
        verifyCode();
    }

    private void onCodeClick(View view) {
        fetchCaptcha();
    }

    private void onCancelClick(View view) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public final String getBaseUrl() {
        String baseUrl = "https://api.service.example/v2/";
        // The beta flag is read on every call, so each request picks its host from the current
        // config.
        if (QfqManager.getInstance().getConfig().isBetaEnv()) {
            baseUrl = "http://beta.test-server.example/";
        }
        return baseUrl;
    }

    /**
     * Holds the decoded SVG text of the current fetch; it is cleared when a fetch starts and when
     * parsing fails, so onFinish can tell whether this fetch produced an image.
     */
    public String svgContent;

    /**
     * 获取验证码
     */
    public final void fetchCaptcha() {
        // A fetch already in flight makes later calls return at once; the flag is cleared only in
        // onFinish.
        if (loading) {
            return;
        }
        loading = true;
        svgContent = null;
        progressBar.setVisibility(View.VISIBLE);
        captchaImage.setVisibility(View.GONE);
        String api = "Gateway/GetVerifyCode";
        QfqHttpUtil request = QfqHttpUtil.postOf(getBaseUrl(), api);
        request.execute(new QfqHttpUtil.ResponseCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                try {
                    // Takes the text after the first comma, so "prefix,payload" gives "payload".
                    // With no comma, the index throws, and a null body throws on getString; both
                    // are caught below.
                    String base64 = data.getString("base64").split(",")[1];
                    byte[] decode = Base64.decode(base64, Base64.DEFAULT);
                    // Decodes the bytes with the platform default charset.
                    svgContent = new String(decode);
                    SVG svg = SVG.getFromString(svgContent);
                    PictureDrawable qfqDrawable = new PictureDrawable(svg.renderToPicture());
                    captchaImage.setImageDrawable(qfqDrawable);
                    progressBar.setVisibility(View.GONE);
                    captchaImage.setVisibility(View.VISIBLE); //显示成功创建的图片
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing this makes onFinish show the failure image.
                    svgContent = null;
                }
            }

            @Override
            public void onFinish(boolean ok) {
                super.onFinish(ok);
                // Checking svgContent as well as the drawable matters on retries: an old captcha
                // drawable is still set, but a failed new fetch leaves svgContent null, so the
                // failure image replaces it.
                if (TextUtils.isEmpty(svgContent) || captchaImage.getDrawable() == null) {
                    captchaImage.setImageResource(R.mipmap.iv_verify_code_load_failed);
                    progressBar.setVisibility(View.GONE);
                    captchaImage.setVisibility(View.VISIBLE); //显示加载失败图片
                }
                loading = false;
            }
        });
    }

    /**
     * 校验验证码
     */
    public final void verifyCode() {
        // The input is trimmed, so whitespace-only input counts as empty and gets the toast.
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showDefaultToast(this, "请输入验证码");
            return;
        }
        // The empty check comes first, so the toast appears even while a verification is still
        // running.
        if (verifying) {
            return;
        }
        verifying = true;
        // Starting from false means a failed request, a malformed body or a missing "ok" all count
        // as a wrong code.
        verifyOk = false;
        String api = "Gateway/Verify";
        QfqHttpUtil request = QfqHttpUtil.postOf(getBaseUrl(), api);
        request.addParam("code", code);
        request.execute(new QfqHttpUtil.ResponseCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                try {
                    // A missing or non-boolean "ok" throws, and verifyOk stays false.
                    verifyOk = data.getBoolean("ok");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(boolean ok) {
                super.onFinish(ok);
                // Any outcome other than ok true shows the error toast and fetches a new captcha,
                // so each attempt uses a fresh image.
                if (verifyOk) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showDefaultToast(QfqWithdrawVerifyDialog.this, "验证码错误");
                    fetchCaptcha();
                }
                // Cleared only after the result is handled, so another verify can start once this
                // one is done.
                verifying = false;
            }
        });
    }

}
