package com.cylabex.acts.textdrawable.color;

import android.graphics.Color;

/**
 * Picks a colour for a key from a fixed palette, so the same key always gets the same colour.
 */
public class ColorPalette {

    public static final ColorPalette DEFAULT = new ColorPalette(
            "#E57373", "#F06292", "#BA68C8", "#7986CB", "#4FC3F7", "#4DB6AC", "#81C784", "#FFB74D", "#A1887F", "#90A4AE");

    private final int[] colors;

    private ColorPalette(String... colors) {
        this.colors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            this.colors[i] = Color.parseColor(colors[i]);
        }
    }

    public int getColor(Object key) {
        // A null key becomes "null". The abs comes after the remainder, so a negative hash still
        // lands in range: -13 % 10 gives -3, and abs gives 3.
        return colors[Math.abs(String.valueOf(key).hashCode() % colors.length)];
    }
}
