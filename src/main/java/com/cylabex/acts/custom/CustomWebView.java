/*
 * Replaces the text-selection menu of this WebView with two items and reports the chosen one to a
 * single optional SelectionActionListener. The view itself neither reads nor passes on the
 * selected text.
 */
package com.cylabex.acts.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.selbera.caclubindia.R;

/**
 * A WebView whose text selection offers Copy and Share, handed to its SelectionActionListener.
 */
public class CustomWebView extends WebView {

    private SelectionActionListener actionListener;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionListener(SelectionActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // The caller's callback is dropped, and this one builds the menu instead.
        return super.startActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                menu.add(Menu.NONE, R.id.copy, Menu.NONE, R.string.copy);
                menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.share);
                // Returning true lets the action mode start.
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false leaves the menu unchanged after creation.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (actionListener != null) {
                    if (item.getItemId() == R.id.copy) {
                        actionListener.onCopyRequested();
                    } else {
                        actionListener.onShareRequested();
                    }
                }
                // The mode closes after any item is clicked, even when no listener is set.
                mode.finish();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        }, type);
    }
}
