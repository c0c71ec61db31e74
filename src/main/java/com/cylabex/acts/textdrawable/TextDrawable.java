/*
 * Draws a filled rectangle or oval in the given colour and centres white bold text on it. The text
 * is sized from the current bounds at every draw, and the builder picks the shape.
 */
package com.cylabex.acts.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

/**
 * A letter avatar: a shape filled with a colour and the text drawn in white at its centre.
 */
public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    private TextDrawable(String text, int color, boolean round) {
        super(round ? new OvalShape() : new RectShape());
        this.text = text;
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        // The shape is painted first so the text lands on top of it.
        super.draw(canvas);
        Rect bounds = getBounds();
        textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
        // Centres the text's glyph box on the middle. Ascent is negative, so with ascent -28 and
        // descent 7 the baseline sits 10.5 below centerY. The text size is half the shorter side,
        // for example 30 for bounds of 100 by 60.
        float baseline = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.centerX(), baseline, textPaint);
    }

    public static class Builder {

        public TextDrawable build(String text, int color) {
            return new TextDrawable(text, color, false);
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(text, color, true);
        }
    }
}
