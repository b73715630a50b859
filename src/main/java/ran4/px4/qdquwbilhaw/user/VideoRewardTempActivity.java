/*
 * Shows the message from the "data" extra over an image that spins one full turn about its centre
 * for two seconds, then closes itself when the spin ends. The animation is kept in a field so
 * onDestroy can cancel it if the screen goes away first.
 */
package ran4.px4.qdquwbilhaw.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ran4.px4.sdk.R;

import app.util2.StatusBarUtil;

public class VideoRewardTempActivity extends AppCompatActivity {

    public RotateAnimation rotateAnimation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor2(this, Color.TRANSPARENT, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_video_reward);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields null, which leaves the text empty.
            String msg = intent.getStringExtra("data");
            ((TextView) findViewById(R.id.tv_content)).setText(msg);
        }

        // Pivot values of 0.5 relative to the view itself spin the image around its centre.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the single two-second spin is what closes the screen.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        findViewById(R.id.iv_anim_bg).startAnimation(rotateAnimation);
    }

    @Override
    public void onDestroy() {
        if (rotateAnimation != null) {
            // Cancelling stops a running animation when the screen is destroyed before the spin
            // ends.
            rotateAnimation.cancel();
        }
        super.onDestroy();
    }
}
