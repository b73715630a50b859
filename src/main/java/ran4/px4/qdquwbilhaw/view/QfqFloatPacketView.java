/*
 * Hosts a QfqFloatLayout from the inflated layout plus a Lottie view, and decides whether to show
 * them. loadConfig fetches the A/B config, then the withdraw list from live data or a fetch, and
 * updateVisibility shows the packet only when the config, ad service and list allow it and the
 * server agrees. Tapping the packet hides it and opens QfqFloatPackageDialog; a reward plays a
 * closing animation before rechecking, any other result rechecks at once. After a successful
 * "don't show" answer a stored time holds off further server checks until it passes.
 */
package ran4.px4.qdquwbilhaw.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

import ran4.px4.qdquwbilhaw.R;
import ran4.px4.qdquwbilhaw.ab.ABTestConfig;
import ran4.px4.qdquwbilhaw.sdk.QfqManager;
import ran4.px4.qdquwbilhaw.storage.QfqWithdrawListModel;
import ran4.px4.qdquwbilhaw.util.QfqHttpUtil;

import app.ad.loader.AdServiceLocator;

import app.withdraw.WithdrawManager;
import app.sdk.util.TimeUtil;
import ran4.px4.qdquwbilhaw.ab.ABTestManager;

public class QfqFloatPacketView extends FrameLayout {

    public LottieAnimationView animationView;
    /**
     * Last answer from the server; kept between checks, so a failed or unparsable response reuses
     * the previous value.
     */
    public boolean shouldShow;
    public final QfqFloatLayout floatLayout;

    public QfqFloatPacketView(@NonNull Context context) {
        this(context, null);
    }

    public QfqFloatPacketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqFloatPacketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public QfqFloatPacketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.view_qfq_float_packet, this);
        createAnimationView();

        // Starts hidden; only updateVisibility makes it visible.
        setVisibility(GONE);
        setTranslationZ(10.0F);
        floatLayout = findViewById(R.id.float_view);
        floatLayout.setOnClickListener(this::onFloatClicked);
    }

    private void onFloatClicked(View view) {
        openPacketDialog();
    }

    public final void openPacketDialog() {
        // Hiding the float layout also stops its motion through its setVisibility override.
        floatLayout.setVisibility(GONE);
        QfqFloatPackageDialog.start(getContext(), rewarded -> {
            if (rewarded) {
                playCloseAnimation();
            } else {
                loadConfig();
            }
        });
    }

    /**
     * 绑定生命周期，自动播放和暂停
     *
     * @param lifecycle 生命周期
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        if (floatLayout != null) {
            floatLayout.bindLifecycle(lifecycle);
        }
    }

    public final void playCloseAnimation() {
        // The listener removes itself and clears the drawable when the animation ends, then
        // rechecks visibility.
        animationView.setAnimation("close_float_packet.json");
        animationView.playAnimation();
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animationView.removeAnimatorListener(this);
                animationView.cancelAnimation();
                animationView.setImageDrawable(null);
                loadConfig();
            }
        });

    }

    public void loadConfig() {
        // Chain: A/B config, then withdraw list, then updateVisibility.
        ABTestManager.fetchConfig(this::loadWithdrawList);
    }

    private void loadWithdrawList(ABTestConfig abTestConfig) {
        // Uses the cached list when present and fetches only when the live data holds null.
        QfqWithdrawListModel withdrawListModel = WithdrawManager.getWithdrawListLiveData().getValue();
        if (withdrawListModel == null) {
            WithdrawManager.fetchWithdrawList(viewModel -> {
                onWithdrawListLoaded(abTestConfig, viewModel);
            });
            return;
        }

        updateVisibility(abTestConfig, withdrawListModel);
    }

    private void onWithdrawListLoaded(ABTestConfig abTestConfig, QfqWithdrawListModel model) {
        updateVisibility(abTestConfig, model);
    }

    public final void updateVisibility(ABTestConfig abTestConfig, QfqWithdrawListModel withdrawListModel) {
        // Requires the A/B flag, enabled ads, a non-empty withdraw list and todayVideoTime above
        // zero; otherwise the view is hidden without a request.
        if (abTestConfig != null && abTestConfig.isShowFloatPacket() &&
                AdServiceLocator.getAdApi().isEnabled() && withdrawListModel != null &&
                withdrawListModel.list != null && !withdrawListModel.list.isEmpty() &&
                withdrawListModel.todayVideoTime > 0) {
            // decodeLong returns 0 for an absent key, so the first check always reaches the
            // server; while the stored time has not passed, visibility is left as it is.
            long lastRequestTime = MMKV.defaultMMKV().decodeLong("REQUEST_SHOW_FLOAT_PACKET_TIME");
            // The server is asked again only once the stored time has passed
            if (System.currentTimeMillis() > lastRequestTime) {
                QfqHttpUtil httpUtil = QfqHttpUtil.postOf(getBaseUrl(), "api/hong-bao-withdraw/is-show-float-hong-bao");
                httpUtil.execute(new QfqHttpUtil.ResponseCallback<JSONObject>(JSONObject.class) {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        if (jsonObject != null) {
                            try {
                                shouldShow = jsonObject.getBoolean("isShowFloatHongBao");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        super.onFinish(success);
                        // Runs after success or failure. A true answer shows both views, and
                        // making floatLayout visible starts its motion.
                        if (shouldShow) {
                            setVisibility(VISIBLE);
                            floatLayout.setVisibility(VISIBLE);
                        } else {
                            setVisibility(GONE);
                            // Only a successful "don't show" answer stores TimeUtil.endOfToday(),
                            // so a failed request is retried on the next check.
                            if (success) {
                                MMKV.defaultMMKV().encode("REQUEST_SHOW_FLOAT_PACKET_TIME", TimeUtil.endOfToday());
                            }
                        }
                    }
                });
            }
        } else {
            setVisibility(GONE);
        }
    }

    public final void createAnimationView() {
        animationView = new LottieAnimationView(getContext());
        // -2 is WRAP_CONTENT for both sides; added after the inflated layout, so it draws above
        // it.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
        animationView.setLayoutParams(layoutParams);
        addView(animationView);
    }

    /**
     * Same host choice as QfqFloatPackageDialog.
     */
    private String getBaseUrl() {
        if (QfqManager.getInstance().getConfig().isBeta()) {
            return "http://beta.service.example/";
        }
        return "https://service.example/";
    }
}
