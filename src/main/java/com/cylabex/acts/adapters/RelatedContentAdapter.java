/*
 * Shows DownloadItem titles in a RecyclerView and reports the tapped item to the listener set
 * through setListener.
 */
package com.cylabex.acts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.cylabex.acts.data.DownloadItem;

import java.util.ArrayList;

public class RelatedContentAdapter extends RecyclerView.Adapter<RelatedContentAdapter.RelatedViewHolder> {

  /**
   * Held by reference, so the caller's list and this adapter share changes, and the RecyclerView
   * must be notified of them.
   */
  private ArrayList<DownloadItem> relatedItems;
  private OnRelatedClickListener listener;
  private Context context;
  public RelatedContentAdapter(ArrayList<DownloadItem> relatedItems, Context context) {
    this.relatedItems = relatedItems;
    this.context = context;
  }

  @Override
  public void onBindViewHolder(RelatedViewHolder holder, final int position) {
    holder.title.setText(relatedItems.get(position).getTitle());
    // The click reads the list at the position captured when this row was bound, so it returns
    // whatever item sits at that index at click time. Rows must be rebound after the list changes.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // setListener must have been called before any row is tapped.
        listener.onItemClick(relatedItems.get(position));
      }
    });
  }

  @Override
  public RelatedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Rows are inflated with the stored context rather than the parent's.
    View view = LayoutInflater.from(context).inflate(R.layout.item_related_content, parent, false);
    return new RelatedViewHolder(view);
  }

  public interface OnRelatedClickListener {
    public void onItemClick(DownloadItem section);
  }
  public void setListener(OnRelatedClickListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return relatedItems.size();
  }

  class RelatedViewHolder extends RecyclerView.ViewHolder {

    private TextView title;

    public RelatedViewHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.title);
    }
  }

}
