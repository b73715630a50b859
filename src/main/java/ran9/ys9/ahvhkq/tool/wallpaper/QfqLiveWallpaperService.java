/*
 * Runs a live wallpaper whose engine repaints the whole surface when the surface changes size or
 * format and when it becomes visible. Each repaint locks the holder's canvas, fills it, draws the
 * centred circle and posts the frame. The paint is the engine's only state.
 */
package ran9.ys9.ahvhkq.tool.wallpaper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The app's live wallpaper: a plain placeholder, a blue background with one white circle, drawn
 * whenever the surface changes or becomes visible.
 */
public class QfqLiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new PlaceholderEngine();
    }

    public class PlaceholderEngine extends Engine {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) draw();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw();
        }

        public void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            // lockCanvas returns null while the surface isn't ready, and this frame is then
            // skipped. The next surface change or visibility event draws again.
            if (canvas == null) return;
            try {
                canvas.drawColor(Color.parseColor("#6099FF"));
                paint.setColor(Color.WHITE);
                // The radius is a quarter of the shorter side. On a 1080×1920 canvas the circle
                // sits at (540, 960) with radius 270.
                canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, Math.min(canvas.getWidth(), canvas.getHeight()) / 4f, paint);
            } finally {
                // Posting in finally releases the lock even when a draw call throws, so the
                // surface is never left locked.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
