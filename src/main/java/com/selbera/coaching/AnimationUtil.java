package com.selbera.coaching;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Slides a list row in from below or above, by the direction of the scroll.
 */
public class AnimationUtil {

    /**
     * Rows start 100 px away, below when scrolling up and above otherwise, and slide back to 0 in
     * 300 ms.
     */
    public static void animate(RecyclerView.ViewHolder holder, boolean up) {
        holder.itemView.setTranslationY(up ? 100 : -100);
        holder.itemView.animate().translationY(0).setDuration(300).start();
    }
}
