/*
 * Lists code items with their HSN code, commodity text and rate. The current search query is
 * highlighted inside the HSN and commodity text by wrapping each match in an HTML font tag, which
 * Html.fromHtml renders. setQuery stores the query and rebinds every row. updateItems swaps in a
 * new copy of the results without notifying, so callers must trigger a refresh themselves. Share
 * and row taps go to the HsnClickListener, which must be set before any tap.
 */
package com.cylabex.acts.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.cylabex.acts.data.CodeItem;

import java.util.ArrayList;
import java.util.List;

public class HsnListAdapter extends RecyclerView.Adapter<HsnListAdapter.HsnViewHolder> {

    private Context context;
    private ArrayList<CodeItem> items;
    private HsnClickListener listener;
    /**
     * query and upperQuery are either both null or both set, always together in setQuery.
     */
    private String query;
    private String upperQuery;


    public HsnListAdapter(Context context, ArrayList<CodeItem> items) {
        this.context = context;
        // This is a copy, so later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList<CodeItem>(items);
    }

    @Override
    public void onBindViewHolder(HsnViewHolder holder, int position) {
        final CodeItem item = items.get(position);
        String hsn;
        String comm;
        if (query != null) {
            // The raw query is matched in the HSN text, but the upper-cased query is matched in
            // the commodity text. Matching is literal and case-sensitive.
            // A row without an HSN code keeps it null; its view is hidden below.
            hsn = item.getHsnCode() == null ? null : item.getHsnCode().replace(query.trim(), "<font color='" + context.getResources().getColor(R.color.highlight) + "'>" + query.trim() + "</font>");
            comm = item.getCommodity().replace(upperQuery, "<font color='" + context.getResources().getColor(R.color.highlight) + "'>" + upperQuery + "</font>");
        } else {
            hsn = item.getHsnCode();
            comm = item.getCommodity();
        }
        if (item != null) {
            // Rows with no HSN or rate hide that view and other rows re-show it.
            if (item.getHsnCode() == null || item.getHsnCode().equals("")) {
                holder.hsnView.setVisibility(View.GONE);
            }else {

                holder.hsnView.setVisibility(View.VISIBLE);
                holder.hsnView.setText(Html.fromHtml(hsn));
            }

            holder.commodityView.setText(Html.fromHtml(comm));
            // Only the rate view's visibility changes here; this method does not set its text.
            if (item.getRate() == null || item.getRate().equals("")) {
                holder.rateView.setVisibility(View.GONE);
            } else {
                holder.rateView.setVisibility(View.VISIBLE);
            }
            holder.shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onShareClick(item);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    @Override
    public HsnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.each_hsn, parent, false);
        return new HsnViewHolder(rootView);
    }

    public void setListener(HsnClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty query clears both fields and so turns highlighting off; either way, every
     * row is rebound.
     */
    public void setQuery(String query) {
        this.query = null;
        this.upperQuery = null;
        if (query != null && !query.equals("")) {
            this.query = query;
            this.upperQuery = query.toUpperCase();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list with a copy of the results but does not notify, so follow it with setQuery
     * or notifyDataSetChanged to make the rows match the new data.
     */
    public void updateItems(List<CodeItem> searchResults) {
        items = new ArrayList<>(searchResults);
    }

    class HsnViewHolder extends RecyclerView.ViewHolder {
        private TextView hsnView;
        private TextView commodityView;
        private View shareView;
        private TextView rateView;

        public HsnViewHolder(View itemView) {
            super(itemView);
            hsnView = (TextView) itemView.findViewById(R.id.tvHsn);
            commodityView = (TextView) itemView.findViewById(R.id.tvCommodity);
            shareView = itemView.findViewById(R.id.share);
            rateView = (TextView) itemView.findViewById(R.id.rate);
        }
    }

    public interface HsnClickListener {
        void onShareClick(CodeItem item);

        void onItemClick(CodeItem codeItem);
    }
}
