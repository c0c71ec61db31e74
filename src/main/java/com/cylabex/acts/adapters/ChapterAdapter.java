/*
 * Displays chapters in a RecyclerView, showing each chapter's number and, when it has one, its
 * title, and passes row taps to the listener set through setListener. The adapter keeps its own
 * list of chapters. updateItems brings that list in line with a new one in three passes: remove
 * rows that are gone, insert new rows at their target index, then move the remaining rows into
 * place. Each change sends the matching fine-grained notification so the RecyclerView can animate
 * it. Rows slide in vertically on bind, and the direction comes from comparing the bound position
 * with the previous one.
 */
package com.cylabex.acts.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.cylabex.acts.data.Chapter;

import java.util.ArrayList;
import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder>{

    private ArrayList<Chapter> chapters;
    private Context context;
    private OnChapterClickListener listener;

    public ChapterAdapter(Context context, ArrayList<Chapter> chapters){
        this.context = context;
        // Shallow copy: adding or removing entries in the caller's list does not change the rows
        // here, but the Chapter objects themselves are shared.
        this.chapters = new ArrayList<>(chapters);
    }

    /**
     * Position of the last bound row. The next bind compares against it to choose the slide
     * direction.
     */
    int lastPosition = 0;

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(context).inflate(R.layout.each_chapter, viewGroup, false);
        return new ChapterViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ChapterAdapter.ChapterViewHolder holder, final int position) {
        holder.chapterNumber.setText(chapters.get(position).getChapterNo());
        // A null or empty title hides the title view with GONE so it takes no space. The VISIBLE
        // in the other branch is needed because a recycled holder may have been hidden for an
        // earlier row.
        if(chapters.get(position).getTitle() != null && !chapters.get(position).getTitle().equals("")) {
            holder.chapterTitle.setVisibility(View.VISIBLE);
            holder.chapterTitle.setText(chapters.get(position).getTitle());
        }
        else
            holder.chapterTitle.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current position, which follows inserts, removes and moves
                // made without a rebind. Throws if no listener was set.
                listener.onChapterClick(chapters.get(holder.getAdapterPosition()));
            }
        });
        // Example: binding 5 after 4 slides the row in from below, while binding 3 after 5 slides
        // it in from above.
        if (position >= lastPosition) {
            animateEntry(holder, true);
        } else {
            animateEntry(holder, false);

        }
        lastPosition = position;
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    class ChapterViewHolder extends RecyclerView.ViewHolder{

        private TextView chapterNumber;
        private TextView chapterTitle;




        public ChapterViewHolder(View itemView) {
            super(itemView);

            chapterNumber = (TextView) itemView.findViewById(R.id.chapterNo);
            chapterTitle = (TextView) itemView.findViewById(R.id.chapterTitle);
        }
    }

    /**
     * Receives the Chapter at the tapped holder's current position.
     */
    public interface OnChapterClickListener{
        public void onChapterClick(Chapter chapter);
    }

    public void setListener(OnChapterClickListener listener){
        this.listener = listener;
    }


    /**
     * Animate entry of item
     *
     * @param holder recycler item holder
     * @param up     true to slide the item in from below, false to slide it in from above
     */
    private void animateEntry(ChapterViewHolder holder, boolean up) {
        // ObjectAnimator needs API 11, so older devices show rows without motion. The row starts
        // 200 pixels below or above its place and returns to 0 over 500 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ObjectAnimator mover = ObjectAnimator.ofFloat(holder.itemView, "translationY",
                    up ? 200 : -200, 0);
            mover.setDuration(500);
            mover.start();
        }
    }
    public void addItem(int position, Chapter chapter) {
        chapters.add(position, chapter);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        // Removes the entry and notifies at the same index, so the RecyclerView's positions stay
        // matched to the list.
        final Chapter chapter = chapters.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Remove missing items from list
     *
     * @param newItems new list of items
     */
    private void removeMissingItems(List<Chapter> newItems) {
        // Walks from the end so that removing index i does not shift the indices still to be
        // visited.
        for (int i = chapters.size() - 1; i >= 0; i--) {
            final Chapter chapter = chapters.get(i);
            // Membership uses List.contains, so it depends on Chapter.equals. Each check scans
            // newItems.
            if (!newItems.contains(chapter)) {
                removeItem(i);
            }
        }
    }

    /**
     * Add new items at target positions
     *
     * @param newItems new list of items
     */
    private void addNewItems(List<Chapter> newItems) {
        // Example: current [A,C] and new [A,B,C]. A and C are found, and B is inserted at index 1,
        // giving [A,B,C].
        for (int i = 0, count = newItems.size(); i < count; i++) {
            final Chapter chapter = newItems.get(i);
            if (!chapters.contains(chapter)) {
                addItem(i, chapter);
            }
        }
    }

    /**
     * Move existing items to target positions
     *
     * @param newItems new list of items
     */
    private void moveExistingItems(List<Chapter> newItems) {
        // Example: current [B,A] and new [A,B]. At toPosition 1, B is found at 0 and moved to 1,
        // giving [A,B]. At toPosition 0, A is already in place.
        for (int toPosition = newItems.size() - 1; toPosition >= 0; toPosition--) {
            final Chapter chapter = newItems.get(toPosition);
            final int fromPosition = chapters.indexOf(chapter);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * Removals come first so insert indices are counted against only the kept items. Inserts come
     * before moves so every item of newItems exists when moveExistingItems looks it up.
     */
    public void updateItems(List<Chapter> newItems) {
        removeMissingItems(newItems);
        addNewItems(newItems);
        moveExistingItems(newItems);
    }

    /**
     * Move item to new position
     *
     * @param fromPosition original position
     * @param toPosition   target position
     */
    public void moveItem(int fromPosition, int toPosition) {
        // Removing and then inserting at toPosition matches notifyItemMoved, where toPosition is
        // the index after the move.
        final Chapter chapter = chapters.remove(fromPosition);
        chapters.add(toPosition, chapter);
        notifyItemMoved(fromPosition, toPosition);
    }
}
