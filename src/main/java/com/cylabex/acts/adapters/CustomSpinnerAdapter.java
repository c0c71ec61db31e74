/*
 * Feeds a spinner from a plain list. Both the closed view and the drop-down rows are drawn with
 * the layout id passed in, and each item's string form is shown in that layout's text_main_seen
 * view.
 */
package com.cylabex.acts.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selbera.caclubindia.R;

import java.util.List;

public class CustomSpinnerAdapter extends ArrayAdapter {

    Activity activity;
    List items;
    int layoutId;
    public CustomSpinnerAdapter(Activity context, List items, int layoutId) {
        // The layout handed to the superclass is not used for drawing, because getView and
        // getDropDownView are both overridden.
        super(context, R.layout.custom_spinner_with_padding, items);
        this.activity= context;
        this.items = items;
        this.layoutId = layoutId;
    }

    /**
     * Inflates a fresh view on every call instead of reusing convertView. A null item shows as the
     * text null because of the string concatenation.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        View spinnerItemView = activity.getLayoutInflater().inflate(layoutId, parent, false);
        TextView tv = spinnerItemView.findViewById(R.id.text_main_seen);
        tv.setText(items.get(position)+"");
        return spinnerItemView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
