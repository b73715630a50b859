/*
 * Builds a pop window from the serialized model. It derives a tag from the page URL, calls the
 * base class's registerFinishListener, and then takes one of two paths. If an ad code is given,
 * the ad manager has a config and an ad is selected, it loads a feed ad into the container.
 * Otherwise it fills the content panel through setupView and shows that panel. Every button and
 * the close icon pass an action string to handleAction, and the close icon can stay hidden for a
 * delay first.
 */
package ran9.ys9.ahvhkq.tool.activity.pop;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import qfq.sdk.app.R;
import ran9.ys9.ahvhkq.tool.activity.base.QfqBasePopAdWindowActivity;
import ran9.ys9.ahvhkq.tool.model.QfqAdSlot;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqPopWindowModel;

import app.ad.init.AdManager;
import app.util2.AdSelector;
import app.util2.RequestSigner;
import app.util2.ImageLoader;

/**
 * Pop window opened by a page (QFQ.openExpPopDialog): title, reward, buttons and a feed ad. A
 * button's action goes back to the page (QFQ.onDialogButtonClick) through the page's tag, md5 of
 * its URL; the page closing closes this window too.
 */
public class QfqPopActivity extends QfqBasePopAdWindowActivity {

    public View contentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        setContentView(R.layout.qfq_activity_pop);
        // The cast has no guard. A missing model leaves popWindowModel null, and the next check
        // finishes the activity before any view is touched.
        popWindowModel = (QfqPopWindowModel) getIntent().getSerializableExtra("ext_popwindow_model");
        if (popWindowModel == null) {
            finish();
            return;
        }
        // A null or empty fromUrl gives a null tag, and any other URL gives its md5. The tag is
        // set before registerFinishListener is called on the next line.
        popWindowTag = TextUtils.isEmpty(popWindowModel.fromUrl) ? null : RequestSigner.md5(popWindowModel.fromUrl);
        registerFinishListener();
        contentView = findViewById(R.id.qfq_pop_content);
        adContainer = findViewById(R.id.qfq_pop_ad_container);
        titleView = findViewById(R.id.qfq_pop_title_tv);
        logoView = findViewById(R.id.qfq_pop_icon_iv);
        closeView = findViewById(R.id.qfq_pop_close_iv);

        // The ad lookup runs only when both an ad code and a loaded ad config exist. Otherwise
        // adInfo is not assigned here.
        if (!TextUtils.isEmpty(popWindowModel.adCode) && AdManager.getInstance().getAdConfig() != null) {
            adSlot = new QfqAdSlot.Builder().adCode(popWindowModel.adCode).channel(popWindowModel.channel)
                    .actionId(popWindowModel.actionId).taskId(popWindowModel.taskId).build();
            // Without a channel the position's priorities choose one.
            adInfo = TextUtils.isEmpty(popWindowModel.channel) ? AdSelector.loadAd(popWindowModel.adCode, popWindowModel.adType)
                    : AdSelector.selectAdForPosition(popWindowModel.adCode, popWindowModel.channel, popWindowModel.adType);
        }
        // With a selected ad, the feed-ad path runs. Without one, setupView fills the texts and
        // buttons, and showFallback makes the content panel visible.
        if (adInfo != null) {
            loadFeedAd(adContainer);
        } else {
            setupView();
            showFallback();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed unless noIntercept is 1 or the model is null. When back is allowed, a
        // "close" action is handled before super finishes the activity.
        if (popWindowModel == null || popWindowModel.noIntercept == 1) {
            handleAction("close");
            super.onBackPressed();
        }
    }

    @Override
    public void showFallback() {
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void prepareAdView() {
        adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupView() {
        titleView.setText(popWindowModel.title);
        setText(R.id.qfq_pop_desc_tv, popWindowModel.desc);
        // Worked numbers: hasReward 1, rewardCount 20 and rewardUnit "coins" give "20coins", and a
        // null unit gives "20". Any other hasReward passes null, which setText turns into a hidden
        // view.
        setText(R.id.qfq_pop_reward_tv, popWindowModel.hasReward == 1
                ? popWindowModel.rewardCount + (popWindowModel.rewardUnit == null ? "" : popWindowModel.rewardUnit) : null);
        setText(R.id.qfq_pop_coin_desc_tv, popWindowModel.coinDesc);
        if (!TextUtils.isEmpty(popWindowModel.iconUrl)) {
            ImageLoader.loadImage(this, logoView, popWindowModel.iconUrl);
        }
        if (popWindowModel.topButtonInfo != null) {
            bindButton(R.id.qfq_pop_top_btn, popWindowModel.topButtonInfo.text, popWindowModel.topButtonInfo.data);
        }
        if (popWindowModel.extraButton != null) {
            bindButton(R.id.qfq_pop_extra_btn, popWindowModel.extraButton.text, popWindowModel.extraButton.data);
        }
        if (popWindowModel.bottomButtonInfo != null) {
            bindButton(R.id.qfq_pop_bottom_btn, popWindowModel.bottomButtonInfo.text, popWindowModel.bottomButtonInfo.data);
        }
        // The close button is shown only when visible is 1. It always sends the fixed "close"
        // action, the same as the close icon.
        if (popWindowModel.closeButton != null && popWindowModel.closeButton.visible == 1) {
            bindButton(R.id.qfq_pop_close_btn, getString(R.string.rewards_close), "close");
        }
        bindCloseButton();
    }

    @Override
    public void bindCloseButton() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAction("close");
            }
        });
        // The delay is in seconds. A time of 3 keeps the icon INVISIBLE, still holding its space,
        // for 3000 ms. The null check keeps a second call from starting another timer.
        int delay = popWindowModel.topCloseButton == null ? 0 : popWindowModel.topCloseButton.time;
        if (delay > 0 && countDownTimer == null) {
            closeView.setVisibility(View.INVISIBLE);
            // Ticks arrive every second but are ignored, so only onFinish has an effect.
            countDownTimer = new CountDownTimer(delay * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }.start();
        }
    }

    /**
     * Null or empty text sets the view to GONE, so absent model fields collapse instead of leaving
     * blank rows.
     */
    public final void setText(int id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Only bound buttons are made visible. Unbound ones keep whatever visibility the layout gives
     * them.
     */
    public final void bindButton(int id, String text, final String action) {
        Button button = findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures its own action string: the data field for the top, extra
                // and bottom buttons, and "close" for the close button.
                handleAction(action);
            }
        });
    }
}
