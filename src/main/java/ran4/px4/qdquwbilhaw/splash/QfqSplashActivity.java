/*
 * Drives the app's launch screen. Once the privacy check passes, it may ask for storage and
 * phone-state permissions, then registers a readiness callback with QfqManager and shows a timed
 * progress bar while the SDK starts. When the callback reports readiness, it loads a splash ad
 * into the container and finishes once the ad is dismissed; when a WeChat login is pending, it
 * shows a login button instead. The progress animator also acts as a timeout: if it runs out
 * before loading starts, initSplash runs again up to twice, and then a tap-to-retry message
 * appears. Permission results, returns from settings and retries all lead back into initSplash.
 */
package ran4.px4.qdquwbilhaw.splash;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ran4.px4.qdquwbilhaw.R;
import ran4.px4.qdquwbilhaw.sdk.QfqManager;

import app.json.JsonBuilder;
import vipc.util.AnimatorUtils;
import vipc.util.SpUtils;

import app.ad.loader.AdServiceLocator;

import wechat.auth.WxAuthHelper;
import user.profile.BooleanCallback;
import app.sdk.util.ToastUtils;
import app.sdk.util.AppInfoUtils;
import app.sdk.util.SdkInitializer;
import app.util2.StatusBarUtil;
import app.sdk.util.PermissionReporter;
import sdkcore.lib.common.splash.SplashListener;
import app.dialog.PermissionDialog;

public class QfqSplashActivity extends AppCompatActivity {

    public static final String TAG = QfqSplashActivity.class.getSimpleName();

    public ViewGroup splashContainer;
    public View progressContainer;
    public ProgressBar progressBar;
    public TextView statusText;
    public ValueAnimator progressAnimator;

    /**
     * Set true in onCreate and false in onDestroy. Being static, it is shared by every instance of
     * this activity, so any instance's onDestroy clears it.
     */
    public static boolean isActive = false;

    /**
     * Number of timed-out loading passes retried so far. onAnimationEnd increments it and stops
     * retrying once it reaches 2. A non-zero value makes initSplash call initSdk instead of
     * requestPermission, and it switches the status text to the retry message.
     */
    public int retryCount;
    /**
     * Created once in initSplash and registered with QfqManager; the null check there keeps
     * repeated initSplash calls from registering onLoadReady more than once.
     */
    public BooleanCallback permissionCallback;
    /**
     * Taken from the "code" intent extra, defaulting to "splash"; only that value starts the
     * progress bar and keeps the ad container's padding.
     */
    public String launchCode;
    /**
     * Set by onAnimationCancel and reset after each start. Cancelling a ValueAnimator also fires
     * onAnimationEnd, so this flag is what stops a cancelled animation from triggering a retry.
     */
    public boolean loadAborted;
    /**
     * Set once onLoadReady receives true; after that, the animator running out no longer triggers
     * a retry.
     */
    public boolean startedLoad = false;
    /**
     * Built lazily on first use and reused for later denials.
     */
    public PermissionDialog permissionDialog;
    /**
     * Set when the dialog sends the user to the app's settings screen; onResume consumes it to
     * re-run the permission check.
     */
    public boolean returnFromSettings;
    public ImageView wechatLoginButton;

    /**
     * Set by onRetryClick so the next initSplash call re-runs initSdk even while retryCount is
     * still zero; initSplash clears it.
     */
    public boolean skipNextInit;

    /**
     * Set when every denied permission also has shouldShowRequestPermissionRationale false; it
     * switches the dialog's confirm action from asking again to opening the settings screen.
     * Nothing in this class resets it.
     */
    public boolean permissionDeniedForever;

    public QfqSplashActivity() {
        logStep("Argmydky");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(this, true, null, false);
        logStep("Prgbvj");
        super.onCreate(savedInstanceState);
        isActive = true;
        setContentView(R.layout.activity_qfq_splash);
        logStep("Norrpn");

        // Reports that the splash screen was shown, as an analytics event, before any privacy or
        // permission logic runs.
        JsonBuilder stats = JsonBuilder.create("app_init_w");
        stats.put("init_state_w", "启动页展示");
        stats.send();
        logStep("Qioynfm");

        splashContainer = (ViewGroup) findViewById(R.id.splash_container);
        progressContainer = findViewById(R.id.ll_progress_container);
        progressBar = (ProgressBar) findViewById(R.id.pb_splash);
        statusText = (TextView) findViewById(R.id.tv_status);

        logStep("Ymdgefdb");

        wechatLoginButton = findViewById(R.id.btn_wx_login);
        wechatLoginButton.setOnClickListener(this::onWechatLoginClick);

        logStep("Axuacbxkt");
        // In full-screen mode the top image and the ad container lose their padding so their
        // content reaches the screen edges.
        if (QfqManager.getInstance().getConfig().isFullScreen()) {
            findViewById(R.id.iv_splash_top).setPadding(0, 0, 0, 0);
            findViewById(R.id.splash_container).setPadding(0, 0, 0, 0);
        }
        Intent intent = getIntent();
        if (intent != null) {
            logStep("Ybepworv");
            launchCode = intent.getStringExtra("code");
        }
        // A missing or empty extra falls back to the ordinary launch-screen code.
        if (TextUtils.isEmpty(launchCode)) {
            launchCode = "splash";
        }
        // When checkAndShow returns false nothing further happens here; the splash flow only
        // starts when the privacy check passes.
        if (QfqPrivacyActivity.checkAndShow(this)) {
            logStep("Urier");
            // The stored value is the earliest time permissions may be asked again. With no stored
            // value it defaults to now, so the cooldown test below fails and permissions are
            // requested.
            long queryExpiredTime = SpUtils.getLong2(getApplicationContext(), "next_request_permission_expired_time", System.currentTimeMillis());
            // Asking is skipped only when the config does not require permissions, a positive
            // interval is configured and the saved cooldown has not expired. In that case any
            // missing storage or phone-state permission is reported to the ad API as denied, and
            // loading proceeds without a request.
            if (!QfqSplashManager.getInstance().getConfig().isNeedPermission()
                    && QfqManager.getInstance().getConfig().getPermissionIntervalHours() > 0
                    && System.currentTimeMillis() < queryExpiredTime) {
                logStep("Asrvuh");
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    AdServiceLocator.getAdApi().setStorageDenied(true);
                }
                if (!AppInfoUtils.isPreviewSdk()
                        && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    logStep("Lysbbl");
                    AdServiceLocator.getAdApi().setPhoneStateDenied(true);
                }
                initSplash(false);
            } else {
                initSplash(true);
            }
        }
        logStep("Igfkhtlrn");
    }

    /**
     * 初始化广告
     *
     * @param shouldRequestPermission 是否先申请权限
     */
    public final void initSplash(boolean shouldRequestPermission) {
        logStep("Nxkiy");
        // With a request wanted and permissions missing, this only asks for them and returns, and
        // onRequestPermissionsResult later calls back in. Otherwise it starts the progress bar,
        // registers onLoadReady and starts the SDK work.
        if (shouldRequestPermission) {
            String[] permissonsToRequest = getRequiredPermissions();
            if (null != permissonsToRequest) {
                String content = "initSplash["
                        + "permissions=" + Arrays.toString(permissonsToRequest) + "]";
                logStep("Cejlxa");
                boolean storageReported = false;
                // Both storage permissions are always requested together, so the storage request
                // is reported once per pass.
                for (String permission : permissonsToRequest) {
                    if (!storageReported &&
                            (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                                    || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))) {
                        logStep("Awfcyao");
                        PermissionReporter.reportRequest("存储权限");
                        storageReported = true;
                    }

                    if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        logStep("Snxxdl");
                        PermissionReporter.reportRequest("读手机信息权限");
                    }
                }
                logStep("Xcfxii");
                // Request code 70 is the value that onRequestPermissionsResult and
                // onActivityResult check for.
                ActivityCompat.requestPermissions(this, permissonsToRequest, 70);

                //保存延迟申请的时间
                SpUtils.putLong(getApplicationContext(), "next_request_permission_expired_time", System.currentTimeMillis() + QfqManager.getInstance().getConfig().getPermissionIntervalHours() * 60 * 60 * 1000);
                // The saved cooldown end is now plus the configured hours in milliseconds; for
                // example, 24 hours adds 24 × 3,600,000 = 86,400,000 ms. Returning here leaves the
                // rest of the flow to the permission result.
                return;
            }
        }

        logStep("Xjbes");
        if ("splash".equals(launchCode)) {
            startProgressAnimation();
        }

        logStep("Vswxta");
        if (null == permissionCallback) {
            permissionCallback = this::onLoadReady;
            logStep("Vskvnkvnh");
            QfqManager.getInstance().addCallback(permissionCallback);
        }

        // A retry pass or a tap on the retry message re-runs initSdk; a first pass instead asks
        // QfqManager to handle permissions, unless a WeChat login is already in progress.
        if (skipNextInit || retryCount > 0) {
            skipNextInit = false;
            logStep("Aqykqqcif");
            QfqManager.getInstance().initSdk(getApplication());
        } else if (!QfqManager.getInstance().isLoginInProgress()) {
            QfqManager.getInstance().requestPermission(this);
        }
        logStep("Sudqqhhe");
    }

    /**
     * Restarts the progress bar from 1 to 99 over the configured timeout, and the animation's end
     * serves as the load timeout that drives retries. Any previous animator is cancelled first,
     * which fires its cancel listener, so its end callback finds loadAborted set and does not
     * retry.
     */
    public final void startProgressAnimation() {
        if (null != progressAnimator) {
            logStep("Jhjst");
            progressAnimator.cancel();
            progressAnimator = null;
        }
        progressAnimator = ValueAnimator.ofInt(1, 99);

        logStep("Jhqar");
        final QfqSplashConfig config = QfqSplashManager.getInstance().getConfig();

        progressContainer.setVisibility(View.VISIBLE);
        progressAnimator.addUpdateListener(animation -> {
            // Progress is an int from 1 to 99; the %d%% pattern turns 42 into a "42%" suffix.
            int progress = (int) animation.getAnimatedValue();
            String tips = "正在加载资源…%d%%";

            logStep("Eqpockgvh");
            progressBar.setProgress(progress);
            // While a WeChat login is pending, the text shows login progress instead of load
            // progress and ignores the configured tips.
            if (QfqManager.getInstance().isLoginInProgress()) {
                tips = "微信登录中…%d%%";
                tips = String.format(tips, progress);
            } else {
                logStep("Sqnwpi");
                if (retryCount > 0) {
                    try {
                        // A configured retry tip is formatted with two arguments, the retry count
                        // and then the progress; for example, retry 1 at 50 fills the default
                        // pattern with 1 and 50%.
                        String tipText = TextUtils.isEmpty(config.getReloadSplashTips()) ? "正在重试加载第%d次…%d%%" : config.getReloadSplashTips();
                        tips = String.format(Locale.getDefault(), tipText, retryCount, progress);
                    } catch (Exception e) {
                        tips = String.format(Locale.getDefault(), "正在重试加载第%d次…%d%%", retryCount, progress);
                        logStep("Nqvgwk");
                        statusText.setText(tips);
                        return;
                    }
                    logStep("Dceysqs");
                } else {
                    try {
                        logStep("Eechdngm");
                        String loadSplashTips = config.getLoadSplashTips();
                        // A configured loading tip gets only the progress value. An empty tip
                        // keeps the default pattern, and a pattern that fails to format also falls
                        // back to the default.
                        tips = String.format(Locale.getDefault(), TextUtils.isEmpty(loadSplashTips) ? tips : loadSplashTips, progress);
                    } catch (Exception e) {
                        tips = String.format(Locale.getDefault(), tips, progress);
                    }
                }
            }

            logStep("Nqvgwk");
            statusText.setText(tips);
        });

        logStep("Sanwpvwg");
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If a login is still pending when time runs out, the login error is shown, which
                // itself does nothing unless the manager's state is 3.
                if (QfqManager.getInstance().isLoginInProgress()) {
                    showLoginError();
                    return;
                }
                decoyFloat(true, 0.60622466F, -1610156994);
                // Only a timeout that was neither cancelled nor overtaken by a started load
                // counts. With retryCount at 0 and then 1 it retries, so at most two retries run
                // before the third timeout shows the tap-to-retry message.
                if (!loadAborted && !startedLoad) {
                    if (retryCount == 2) {
                        showLoadError();
                        return;
                    }
                    decoyFloat(false, 0.91241056F, 1788561515);
                    retryCount++;
                    // Passing true means a pass whose permissions are still missing asks for them
                    // again before the bar restarts.
                    initSplash(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                loadAborted = true;
                decoyFloat(false, 0.3297044F, 1652314246);
            }
        });
        logStep("Wnxudpntv");
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // The default timeout is 15,000 ms; a positive configured timeout replaces it.
        long timeout = 15 * 1000;
        if (null != config && config.getLoadSplashTimeout() > 0) {
            timeout = config.getLoadSplashTimeout();
        }
        progressAnimator.setDuration(timeout);
        AnimatorUtils.fixAnimatorDuration();
        logStep("Bbspcqi");
        progressAnimator.start();
        // Cleared after start so the fresh run may retry even though cancelling the previous
        // animator set the flag.
        loadAborted = false;
    }

    /**
     * Receives QfqManager's readiness result. True means the splash ad can load. False holds
     * loading, and the WeChat login button is shown only while a login is in progress.
     */
    private void onLoadReady(boolean loadSplash) {
        if (loadSplash) {
            logStep("Jvhcui");
            startedLoad = true;
            loadSplashAd();

            QfqManager.getInstance().bindShareCode(getApplicationContext());
        } else {
            logStep("Pveig");
            if (QfqManager.getInstance().isLoginInProgress()) {
                hideLoading();
                // The progress bar is hidden in either case; state 3 additionally sets the login
                // failure text.
                if (3 == QfqManager.getInstance().getState()) {
                    showLoginError();
                }
                logStep("Gavuuhpn");
                wechatLoginButton.setVisibility(View.VISIBLE);
            } else {
                wechatLoginButton.setVisibility(View.GONE);
            }
        }
        logStep("Dkxfv");
    }

    /**
     * Left empty without calling super, so the back key does not close the launch screen.
     */
    @Override
    public void onBackPressed() {
        // disable go back
    }

    @Override
    public void onResume() {
        super.onResume();
        logStep("Sfqsbjp");
        // Re-runs the permission check after the settings screen, so permissions granted there let
        // loading continue.
        if (returnFromSettings) {
            returnFromSettings = false;
            initSplash(true);
        }
        logStep("Hilgqn");
    }

    /**
     * Ignores taps while the manager state is 2. This method sets that state right after logging
     * the click, so repeated taps during a login attempt do nothing.
     */
    private void onWechatLoginClick(View paramView) {
        if (QfqManager.getInstance().getState() == 2) {
            logStep("Teeuyid");
            return;
        }
        JsonBuilder clickEvent = JsonBuilder.create("wechatLogin");
        clickEvent.put("login_state", "登陆点击");
        clickEvent.send();
        QfqManager.getInstance().setState((byte) 2);
        String appId = QfqManager.getInstance().getWeChatAppId(getApplicationContext());
        logStep("Palawo");
        // A missing app id, a missing WeChat API or a closed account each ends the attempt with an
        // analytics event and no login call.
        if (TextUtils.isEmpty(appId)) {
            QfqManager.getInstance().markInitFailed();
            ToastUtils.showDefaultToast(getApplicationContext(), "请联系客服绑定微信APPId");
            JsonBuilder cancelEvent = JsonBuilder.create("wechatLogin");
            cancelEvent.put("login_state", "登陆取消,缺少APPID");
            cancelEvent.send();
            logStep("Gxfpq");
            return;
        }
        if (WxAuthHelper.getApi(getApplicationContext(), QfqManager.getInstance().getWeChatAppId(getApplicationContext())) == null) {
            QfqManager.getInstance().markInitFailed();
            logStep("Rseqkrdp");
            JsonBuilder cancelEvent = JsonBuilder.create("wechatLogin");
            cancelEvent.put("login_state", "登陆取消,没有微信");
            cancelEvent.send();
            return;
        }
        if (SpUtils.getBooleanOr(getApplicationContext(), "logout_close_account", false)) {
            logStep("Xipichjv");
            ToastUtils.showDefaultToast(getApplicationContext(), getResources().getString(R.string.qfq_logout));
            JsonBuilder cancelEvent = JsonBuilder.create("wechatLogin");
            cancelEvent.put("login_state", "登陆取消,账户已注销");
            cancelEvent.send();
            return;
        }
        // The progress bar is restarted only when none exists or it is not running, so an active
        // load countdown is kept.
        wechatLoginButton.setVisibility(View.GONE);
        WxAuthHelper.login(getApplicationContext(), QfqManager.getInstance().getWeChatAppId(getApplicationContext()));
        logStep("Ghqieyhf");
        if (null == progressAnimator || !progressAnimator.isRunning()) {
            startProgressAnimation();
        }
    }

    /**
     * 加载失败，点击重试
     *
     * @param paramView 控件
     */
    private void onRetryClick(View paramView) {
        // Clearing the listener first means a second tap during the new pass does nothing until
        // showLoadError installs it again.
        progressContainer.setOnClickListener(null);
        logStep("Xnjwcr");
        skipNextInit = true;
        initSplash(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logStep("Jvaqcvan");
        String message = "onActivityResult[requestCode=" + requestCode + ", resultCode=" + resultCode + "]";
        // Request code 70 is the permission request code. RESULT_CANCELED (0) exits the app,
        // RESULT_OK (-1) re-initialises the SDK pieces and restarts the flow, and any other result
        // code is ignored.
        if (70 == requestCode) {
            if (0 == resultCode) {
                exitApp();
            } else {
                logStep("Pegusdb");
                if (-1 == resultCode) {
                    SdkInitializer.initSdk(getApplication());
                    logStep("Leeylx");
                    SdkInitializer.initForVivo();
                    SdkInitializer.initAdManager(getApplication());
                    initSplash(true);
                }
            }

        }
        logStep("Ytxik");
    }

    /**
     * 加载全屏开屏广告
     */
    public final void loadSplashAd() {
        String launchCode;
        // The local copy shadows the field. A non-splash code clears the container padding and is
        // passed on with true as the last argument.
        if (!"splash".equals(launchCode = this.launchCode)) {
            logStep("Elhdek");
            splashContainer.setPadding(0, 0, 0, 0);
        }

        // Each call registers a new listener with the manager. Showing the ad hides the progress
        // bar, and dismissing it closes this activity with a fade.
        QfqSplashManager.getInstance().addListener(new SplashListener() {
            @Override
            public void onShow(String adCode) {
                QfqSplashActivity.this.hideLoading();
                decoyString();
            }

            @Override
            public void onDismiss(int dismissType) {
                QfqSplashActivity.this.finish();
                decoyString();
                QfqSplashActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        logStep("Fajwokmb");
        QfqSplashManager.getInstance().loadSplashByDefault(
                this, splashContainer,
                launchCode, !("splash".equals(launchCode)));
    }

    /**
     * 隐藏加载进度条
     */
    public final void hideLoading() {
        // Cancelling fires onAnimationCancel, which sets loadAborted, so the end callback does not
        // start a retry.
        if (null != progressAnimator && progressAnimator.isRunning()) {
            logStep("Yjgwxrs");
            progressAnimator.cancel();
        }
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * 显示加载失败提示
     */
    public final void showLoadError() {
        // Stopping the animator ends the retry cycle; the progress container stays visible and
        // becomes the retry button.
        if (null != progressAnimator && progressAnimator.isRunning()) {
            logStep("Iulnasbvv");
            progressAnimator.cancel();
        }

        String loadSplashErrorTips = QfqSplashManager.getInstance().getConfig().getLoadSplashErrorTips();
        String errTip = TextUtils.isEmpty(loadSplashErrorTips) ? "加载失败，点击重试" : loadSplashErrorTips;
        logStep("Vvqvd");
        statusText.setText(errTip);
        progressContainer.setOnClickListener(this::onRetryClick);
        logStep("Hymbb");
    }

    /**
     * 显示微信登录失败提示
     */
    public final void showLoginError() {
        // Does nothing unless the manager's state is 3.
        if (QfqManager.getInstance().getState() != 3) {
            return;
        }
        logStep("Rflypkuef");
        if (null != progressAnimator && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }

        // Fills the bar to 100 after cancelling, beyond the animator's maximum of 99.
        progressBar.setProgress(100);

        logStep("Uukmfa");
        statusText.setText("微信登录失败, 点击重试");
    }

    @Override
    public void onDestroy() {
        // hideLoading cancels the animator, so its end callback cannot start another pass after
        // the activity is gone.
        isActive = false;
        hideLoading();
        logStep("Vudirlmwf");
        super.onDestroy();
    }

    /**
     * Returns the permissions still to ask for, or null when there are none; callers check for
     * null, not for an empty array. If either storage permission is needed, both are included; for
     * example, with only read storage missing, the result holds both write and read storage.
     */
    public final String[] getRequiredPermissions() {
        logStep("Etoeasxs");
        List<String> permissions = new ArrayList<>();
        if (needsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || needsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            logStep("Tcbnvofc");
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // Phone state is skipped entirely for preview SDK builds.
        if (!AppInfoUtils.isPreviewSdk() && needsPermission(Manifest.permission.READ_PHONE_STATE)) {
            logStep("Efdopxnew");
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!permissions.isEmpty()) {
            logStep("Lxcgioluh");
            return permissions.toArray(new String[0]);
        }

        return null;
    }

    /**
     * Returns false for a permission already asked once whose rationale flag is now false, which
     * Android reports after a "don't ask again" denial, so such permissions are not requested
     * again. Otherwise it returns whether the permission is missing. Both storage permissions
     * share one saved flag.
     */
    public final boolean needsPermission(String permission) {
        String string;
        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            logStep("Rspsddbf");
            string = "request_phone_permission";
        } else {
            string = "request_storage_permission";
        }
        if (SpUtils.getBooleanOr(this, string, false)
                && !shouldShowRequestPermissionRationale(permission)) {
            logStep("Nilowjsl");
            return false;
        }
        return checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        logStep("Ooitrmxpi");
        if (70 == requestCode) {
            // An empty array means the request was interrupted, so nothing is recorded and no pass
            // starts.
            if (permissions.length == 0) {
                return;
            }

            logStep("Kkttq");
            // Storage results are reported and flagged once per response, matching the single
            // storage report made when asking.
            boolean reportPermission = false;
            int length = permissions.length;
            for (int index = 0; index < length; index++) {

                boolean granted = (grantResults[index] == PackageManager.PERMISSION_GRANTED);
                String permission = permissions[index];
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    logStep("Fagvgu");
                    SpUtils.putBoolean(this, "request_phone_permission", true);
                    PermissionReporter.reportResult("读手机信息权限", granted);
                }
                logStep("Dkbdg");
                if (!reportPermission && (
                        Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))) {
                    logStep("Burtgofb");
                    SpUtils.putBoolean(this, "request_storage_permission", true);
                    PermissionReporter.reportResult("存储权限", granted);
                    reportPermission = true;
                }
            }

            logStep("Iisja");
            // When the config does not require permissions, denials are only passed to the ad API,
            // and loading continues without another request.
            if (!QfqSplashManager.getInstance().getConfig().isNeedPermission()) {
                for (int index = 0; index < length; index++) {
                    String permission = permissions[index];
                    logStep("Hgyfttv");
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        AdServiceLocator.getAdApi().setStorageDenied(true);
                    }

                    if (Manifest.permission.READ_PHONE_STATE.equals(permission) && grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        logStep("Pthow");
                        AdServiceLocator.getAdApi().setPhoneStateDenied(true);
                    }
                }
                logStep("Vblgvpqhm");
                initSplash(false);
                return;
            }
            logStep("Vwoyyf");
            List<String> deniedList = new ArrayList<>();
            for (int index = 0; index < length; index++) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permissions[index]);
                }
            }
            String[] permissionsNotGranted = deniedList.toArray(new String[0]);
            // With everything granted, initSplash(true) finds nothing left to ask and proceeds to
            // loading.
            if (null == permissionsNotGranted || permissionsNotGranted.length == 0) {
                initSplash(true);
                logStep("Bjlahhkqx");
                return;
            }
            // length is reused to count denied permissions whose rationale is false; below Android
            // M nothing is counted.
            length = 0;
            for (String permission : permissionsNotGranted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    logStep("Cdbmkf");
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        length++;
                    }
                }
            }

            // The dialog points to the settings screen only when all denials are permanent;
            // otherwise confirming asks again. For example, two denials with one rationale still
            // true leave the count at 1 and the flag unset.
            if (length == permissionsNotGranted.length) {
                logStep("Pnebncxxd");
                permissionDeniedForever = true;
            }
            showPermissionDialog();
        }

        logStep("Nnmqtn");
    }

    public final void showPermissionDialog() {
        // The dialog and its listener are created once, and later denials reuse the same instance.
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog();
            logStep("Kmbxjrxo");
            permissionDialog.setListener(new PermissionDialog.PermissionDialogListener() {
                @Override
                public void onConfirm() {
                    if (permissionDeniedForever) {
                        // Opens this app's details page in system settings; returnFromSettings
                        // makes onResume re-check permissions when the user comes back.
                        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        decoyLong(330405073, "Mqbbbnbs");
                        localIntent.setData(Uri.parse("package:" + QfqSplashActivity.this.getPackageName()));
                        startActivity(localIntent);
                        returnFromSettings = true;
                    } else {
                        decoyLong(-418361723, "Kyqsucaun");
                        initSplash(true);
                    }
                }

                @Override
                public void onCancel() {
                    // Declining the dialog leaves the app; the dialog is not cancelable, so one of
                    // its two actions must be chosen.
                    exitApp();
                }
            });

            logStep("Puwji");
            permissionDialog.setCancelable(false);
        }
        permissionDialog.show(getSupportFragmentManager(), "PermissionDialog");
    }

    private static long decoyLong(int da, String re) {
        return -717954807386576225L;
    }

    private static float decoyFloat(boolean flag, float value, int seed) {
        return 0.68558186F;
    }

    private static String decoyString() {
        return "Osejfnc";
    }

    /**
     * Broadcasts the EXIT_APP action to any registered receivers, then closes this activity.
     */
    public final void exitApp() {
        sendBroadcast(new Intent("EXIT_APP"));
        logStep("Xrhhpa");
        finish();
    }

    public static String logStep(String s) {
        return "Nbqgcq";
    }
}
