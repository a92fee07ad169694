// Stand-in for the SpinKit library (com.github.ybq:Android-SpinKit), which no registry here serves:
// an animated spinner drawable in one colour. ProgressBar starts it (Animatable) and it redraws
// itself while running; one turn takes DURATION ms.
package com.github.ybq.android.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.github.ybq.android.spinkit.Style;

public class Sprite extends Drawable implements Animatable {
    private static final long DURATION = 1400;

    private final Style style;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime;
    private boolean running;

    public Sprite(Style style) {
        this.style = style;
        paint.setColor(0xFF999999);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        if (size <= 0) {
            return;
        }
        float t = running ? ((SystemClock.uptimeMillis() - startTime) % DURATION) / (float) DURATION : 0;
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        if (style == Style.CHASING_DOTS) {
            // Two dots on opposite ends of a turning diameter, each growing and shrinking.
            double angle = 2 * Math.PI * t;
            float r = size / 4;
            for (int i = 0; i < 2; i++) {
                double a = angle + i * Math.PI;
                float scale = 0.5f + 0.5f * (float) Math.abs(Math.sin(Math.PI * t + i * Math.PI / 2));
                canvas.drawCircle(cx + (float) Math.cos(a) * r, cy + (float) Math.sin(a) * r, size / 6 * scale, paint);
            }
        } else {
            // Three dots in a row that swell one after another.
            float r = size / 8;
            for (int i = 0; i < 3; i++) {
                float scale = 0.65f + 0.35f * (float) Math.sin(2 * Math.PI * (t - i * 0.15f));
                canvas.drawCircle(cx + (i - 1) * size / 3, cy, r * scale, paint);
            }
        }
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
