package com.cylabex.acts.adapters;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical layout manager of the paged lists, whose positions tell when to load more.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    /**
     * Adds nothing to LinearLayoutManager; this constructor gives the default vertical
     * orientation.
     */
    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
