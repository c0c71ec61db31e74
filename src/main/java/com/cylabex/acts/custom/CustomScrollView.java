/*
 * Forwards every scroll change of this ScrollView to one optional listener.
 */
package com.cylabex.acts.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when it has scrolled.
 */
public class CustomScrollView extends ScrollView {

    private ScrollPositionListener scrollPositionListener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollPositionListener(ScrollPositionListener scrollPositionListener) {
        this.scrollPositionListener = scrollPositionListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is told only that a change happened, not the offsets. super runs first, so
        // scroll values read from the view are already updated.
        if (scrollPositionListener != null) {
            scrollPositionListener.onScrollPositionChanged();
        }
    }

    public interface ScrollPositionListener {
        void onScrollPositionChanged();
    }
}
