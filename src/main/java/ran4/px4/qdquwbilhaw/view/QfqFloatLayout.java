/*
 * Moves a floating view back and forth across a rectangle along slanted straight lines, bouncing
 * off the bottom and the top. startMoving, or making the view visible, takes the range from the
 * parent if none was set, waiting for a layout pass when needed. show then optionally picks a
 * random start point, and startAnimation runs an int animator over x while updatePosition derives
 * y from the horizontal distance and a random angle. Each leg ends at the far x edge or by a
 * cancel at a vertical bound, and the end listener starts the next leg from the current position
 * unless stopMoving has set stopped.
 */
package ran4.px4.qdquwbilhaw.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Random;

public class QfqFloatLayout extends FrameLayout {

    public final Random random;
    /**
     * Bounds for x and y in the parent's coordinates; while empty, ensureMovingRange fills it from
     * the parent's visible rect.
     */
    public final Rect movingRange;
    /**
     * True while the current leg moves y upward (decreasing); updatePosition flips it at the
     * vertical bounds.
     */
    public boolean descending;
    public ValueAnimator animator;
    /**
     * When true the leg heads to movingRange.left, when false to movingRange.right minus the
     * width.
     */
    public boolean towardRight;
    public int startX;
    public int endX;
    public int startY;
    /**
     * Slope of a leg in degrees; each leg replaces the initial 60 with a random value.
     */
    public int angle;
    /**
     * Milliseconds for a leg that spans the full horizontal range; shorter legs get a proportional
     * share.
     */
    public long maxDuration;
    /**
     * moving blocks a second concurrent start; stopped tells the end listener not to begin another
     * leg.
     */
    public boolean moving;
    public boolean stopped;
    @Nullable
    public LifecycleObserver lifecycleObserver;

    public QfqFloatLayout(@NonNull Context context) {
        this(context, null);
    }

    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        random = new Random();
        angle = 60;
        maxDuration = 5000L;
        movingRange = new Rect();
        setTranslationZ(10.0F);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Any non-visible state stops the motion; becoming visible clears stopped and restarts
        // through startMoving, which returns at once if already moving.
        if (visibility != VISIBLE) {
            stopMoving();
        } else {
            stopped = false;
            startMoving(true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopMoving();
    }

    /**
     * ValueAnimator.cancel() also calls onAnimationEnd, where stopped makes the listener clear
     * moving instead of starting a new leg; with no animator, moving is cleared here directly.
     */
    public void stopMoving() {
        stopped = true;
        if (animator != null) {
            animator.cancel();
        } else {
            moving = false;
        }
    }

    public void pauseMoving() {
        if (animator != null && !animator.isPaused()) {
            animator.pause();
        }
    }

    public void resumeMoving() {
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    /**
     * @param maxDuration 越界所需最大的时间
     */
    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    /**
     * Null or empty rectangles are ignored, so the current range or the parent-derived fallback
     * stays in force.
     */
    public void setMovingRange(Rect movingRange) {
        if (movingRange != null && !movingRange.isEmpty()) {
            this.movingRange.set(movingRange);
        }
    }

    /**
     * 绑定生命周期，自动播放和暂停
     *
     * @param lifecycle 生命周期
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        if (lifecycle != null) {
            if (lifecycleObserver != null) {
                lifecycle.removeObserver(lifecycleObserver);
                lifecycleObserver = null;
            }
            lifecycleObserver = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (Lifecycle.Event.ON_RESUME == event) {
                        resumeMoving();
                    } else if (Lifecycle.Event.ON_STOP == event) {
                        pauseMoving();
                    }
                }
            };
            lifecycle.addObserver(lifecycleObserver);
        }
    }

    public void startMoving(boolean hidden) {
        if (moving) {
            return;
        }
        // Hiding first routes through setVisibility and stopMoving, which set stopped; the lines
        // below clear it again.
        if (hidden) {
            setVisibility(INVISIBLE);
        }
        // moving is set before show because show() calls setVisibility(VISIBLE), which
        // calls back into startMoving. This guard makes that nested call return at once.
        moving = true;
        stopped = false;
        // An empty range can only be taken from the parent once it is laid out, so the start waits
        // for the next global layout; the listener removes itself so it fires once.
        if (movingRange.isEmpty()) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    show(hidden);
                }
            });
        } else {
            show(hidden);
        }
    }

    public final void show(boolean hidden) {
        // The parent must be a ViewGroup when the range is still empty.
        ensureMovingRange();
        if (hidden) {
            setRandomPosition();
        }
        setVisibility(VISIBLE);
        startAnimation();
    }

    public final void startAnimation() {
        // The moving range has to be larger than the view itself
        if (movingRange.width() <= getWidth() || movingRange.height() <= getHeight()) {
            // Clearing moving lets a later startMoving try again.
            moving = false;
            return;
        }
        // Listeners are removed before cancelling so the old animator's end callback cannot start
        // a second leg alongside this one.
        if (animator != null) {
            animator.removeAllListeners();
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator = null;
        }

        startY = (int) getY();
        // nextInt(40) gives 0 to 39, so the angle lies between 30 and 69 degrees.
        angle = random.nextInt(40) + 30;

        updateBounds();

        // A plain int animation with no target; the update listener applies each value with setX.
        animator = ObjectAnimator.ofInt(startX, endX);
        int maxRange = Math.abs(startX - endX);
        // Scales maxDuration by the share of the full width this leg covers. Example: right 1080
        // and width 200 give 880; a leg from 440 to 880 takes 440 / 880 * 5000 = 2500 ms.
        long duration = (long) (maxRange * 1.0f / (movingRange.right - getWidth()) * maxDuration);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            updatePosition(maxRange, animation);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Reached at the x edge and after a cancel from a vertical bounce; either way the
                // next leg starts from wherever the view now is.
                if (stopped) {
                    moving = false;
                } else {
                    startAnimation();
                }
            }
        });
        animator.start();
    }

    /**
     * 更新位置，计算三角函数，达到效果
     *
     * @param maxRange 总距离
     * @param animation 时间插值语
     */
    private void updatePosition(int maxRange, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        setX(value);
        // stepLength is the non-negative horizontal distance covered so far in this leg's
        // direction.
        int stepLength;
        if (towardRight) {
            stepLength = startX - value;
        } else {
            stepLength = value - startX;
        }
        // y shifts by stepLength / tan(angle). Example: at 45 degrees, 100 px across moves 100 px
        // vertically; at 60 degrees about 57 px.
        int y = (int) (descending ? startY - stepLength / Math.tan(Math.toRadians(angle)) :
                startY + stepLength / Math.tan(Math.toRadians(angle)));
        setY(y);
        // Reaching bottom minus height, or y 0 on the way up, flips descending and cancels the
        // leg; the next leg reverses vertically while keeping the x direction.
        if (!descending && y >= movingRange.bottom - getHeight()) {
            descending = true;
            animator.cancel();
        }
        if (descending && y <= 0) {
            descending = false;
            animator.cancel();
        }
    }

    public final void ensureMovingRange() {
        if (movingRange.isEmpty()) {
            ((ViewGroup) getParent()).getLocalVisibleRect(movingRange);
        }
    }

    public final void setRandomPosition() {
        int w = getWidth();
        int h = getHeight();
        // Free space on each axis; an axis where the view is not smaller than the range keeps its
        // position.
        int maxWidth = movingRange.right - w;
        int maxHeight = movingRange.bottom - h;
        if (maxWidth > 0) {
            // Example: right 1080 and width 200 give nextInt(880), an offset of 0 to 879 added to
            // left.
            int x = movingRange.left + random.nextInt(movingRange.right - w);
            setX(x);
        }
        if (maxHeight > 0) {
            int y = movingRange.top + random.nextInt(movingRange.bottom - h);
            setY(y);
        }
    }

    public final void updateBounds() {
        int w = getWidth();
        float currentX = getX();
        // Direction only changes at x 0 (next leg goes to right minus width) or exactly at right
        // minus width (next leg goes to left); elsewhere, as after a bounce, the previous
        // direction continues.
        if (currentX == 0) {
            towardRight = false;
        }
        if (currentX == movingRange.right - w) {
            towardRight = true;
        }
        startX = (int) currentX;
        if (towardRight) {
            endX = movingRange.left;
        } else {
            endX = movingRange.right - w;
        }
    }
}
