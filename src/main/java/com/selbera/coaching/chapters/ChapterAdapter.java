/*
 * Binds a list of Chapter objects into RecyclerView rows in one of two layouts, picked once by the
 * expandable flag given to the constructor. Expandable rows show a title and a chevron. When the
 * chapter's accessible value is "no", the chevron becomes a lock icon. On click, an expandable row
 * notifies the OnChapterClickListener and flips its holder's expanded flag. Plain rows show a
 * title and a duration, and each bind also runs AnimationUtil with a direction taken from
 * lastPosition.
 */
package com.selbera.coaching.chapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.selbera.coaching.AnimationUtil;
import com.selbera.coaching.model.Chapter;

import java.util.ArrayList;

public class ChapterAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

  /**
   * Position of the row bound last; each bind compares against it to choose the animation
   * direction, then overwrites it.
   */
  int lastPosition = 0;
  private ArrayList<Chapter> chapters;
  private ChapterListFragment.OnChapterClickListener listener;
  /**
   * Decides the holder class for every row, since onCreateViewHolder ignores viewType.
   */
  private boolean expandable = true;
  private RecyclerView recyclerView;

  public ChapterAdapter(ArrayList<Chapter> chapters, Context context,
      boolean expandable, RecyclerView recyclerView)
  {
    this.chapters = chapters;
    this.expandable = expandable;
    this.recyclerView = recyclerView;
  }

  public void setOnChapterClickListener(
      ChapterListFragment.OnChapterClickListener onChapterClickListener)
  {
    this.listener = onChapterClickListener;
  }

  @Override public int getItemCount()
  {
    return chapters.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // Any exception thrown while binding is caught and dropped, so the row keeps whatever its
    // views already held.
    try
    {
      if (recyclerView != null)
      {
        // getItemViewType is not overridden, so the base adapter returns 0 for every position and
        // the zero limit covers all rows, leaving the shared pool with no holders of this adapter
        // to hand back.
        int viewType = getItemViewType(position);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(viewType, 0);
      }
      if (holder instanceof ExpandableChapterViewHolder)
      {
        boolean isLocked = false;
        final ExpandableChapterViewHolder expandableHolder =
            (ExpandableChapterViewHolder) holder;
        // The value is lowercased before comparing, so "No" or "NO" also lock the row; a null
        // value counts as unlocked.
        if (chapters.get(position).getAccessible() != null
            && chapters.get(position)
            .getAccessible()
            .toLowerCase()
            .equals("no"))
        {
          // Assumes the chevron layout's first child is an ImageView; its image is swapped for the
          // lock drawable.
          ImageView imageView =
              (ImageView) expandableHolder.chevron.getChildAt(0);
          imageView.setImageResource(R.drawable.ic_https_black_24dp);
          isLocked = true;
        }
        else
        {
          expandableHolder.chevron.setVisibility(View.VISIBLE);
        }
        expandableHolder.titleView.setText(chapters.get(position).getTitle());
        // The anonymous click listener can only read a final local, hence the copy.
        final boolean finalIsLocked = isLocked;
        holder.itemView.setOnClickListener(
            new View.OnClickListener()
            {
              @Override public void onClick(View v)
              {
                // Locked rows ignore clicks entirely, with no listener call and no toggle; the
                // listener must be set before an unlocked row is tapped.
                if (!finalIsLocked)
                {
                  listener.onChapterClick(chapters.get(position),
                      (ViewGroup) holder.itemView);
                  expandableHolder.toggleExpanded();
                }
              }
            });
      }
      else
      {
        PlainChapterViewHolder plainViewHolder =
            (PlainChapterViewHolder) holder;
        plainViewHolder.titleView.setText(chapters.get(position).getTitle());
        // Only the trimmed text "0" blanks the duration; for "15" the view shows "15 min", and a
        // null duration throws into the catch below.
        if (chapters.get(position).getDuration().trim().toLowerCase().equals("0"))
        {
          plainViewHolder.durationView.setText("");
        }
        else
        {
          plainViewHolder.durationView.setText(
              chapters.get(position).getDuration() + " min");
        }
      }

      // Animation
      if (position >= lastPosition)
      {
        // True when binding at or after the previous position, e.g. 5 after 4; binding 3 after 5
        // takes the false branch.
        AnimationUtil.animate(holder, true);
      }
      else
      {
        AnimationUtil.animate(holder, false);
      }
      lastPosition = position;
    }
    catch (Exception e)
    {

    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Uses the adapter-wide flag rather than viewType, so all rows share one holder class.
    if (expandable)
    {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.each_chapter, parent, false);
      return new ExpandableChapterViewHolder(view);
    }
    else
    {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.each_chapter_non_expandable, parent, false);
      return new PlainChapterViewHolder(view);
    }
  }

  /**
   * Holder for non-expandable rows, caching the title and duration views.
   */
  class PlainChapterViewHolder extends RecyclerView.ViewHolder
  {
    TextView titleView, durationView;

    public PlainChapterViewHolder(View itemView)
    {
      super(itemView);
      titleView = itemView.findViewById(R.id.tvTitle);
      durationView = itemView.findViewById(R.id.duration);
    }
  }

  /**
   * Holder for expandable rows; chevron is the container whose first child shows the arrow or the
   * lock.
   */
  class ExpandableChapterViewHolder extends RecyclerView.ViewHolder
  {

    boolean expanded = false;
    TextView titleView;
    LinearLayout chevron;

    public ExpandableChapterViewHolder(View itemView)
    {
      super(itemView);
      titleView = itemView.findViewById(R.id.tvTitle);
      chevron = itemView.findViewById(R.id.chevron);
    }

    /**
     * Flips expanded; in the shown code only the row click handler calls it, after notifying the
     * listener.
     */
    void toggleExpanded()
    {
      if (expanded)
      {
        expanded = false;
      }
      else
      {
        expanded = true;
      }
    }
  }
}
