/*
 * Draws a bitmap clipped to a circle by painting a circle whose shader is the bitmap, with
 * anti-aliasing and dithering on. The intrinsic size is the bitmap's size, and drawing places the
 * circle by that size rather than by the drawable's bounds.
 */
package com.cylabex.acts;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleBitmapDrawable extends Drawable {
    private final Bitmap bitmap;
    private final RectF rect;
    private final Paint paint;
    private final int width, height;

    public CircleBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        rect = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        // CLAMP repeats edge pixels beyond the bitmap, so any part of the circle past the bitmap
        // shows stretched edges instead of a tiled copy.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
        width = this.bitmap.getWidth();
        height = this.bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // Centred at half the bitmap size with radius half the height: a 100 by 80 bitmap gives
        // centre (50, 40) and radius 40, and integer division drops the half pixel for odd sizes.
        canvas.drawCircle(width / 2, height / 2, height / 2, paint);

    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rect.set(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // Invalidates only on a real change, so repeated equal values cause no redraw.
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public int getOpacity() {
        // Translucent because the area outside the circle stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public void setDither(boolean dither) {
        paint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
        invalidateSelf();
    }
}
