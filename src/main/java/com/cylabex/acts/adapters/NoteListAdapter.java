/*
 * Lists bookmark notes, with an optional act name after each title, and lets the user select notes
 * by long-pressing. A long press toggles a note's selected flag, recolours the row and updates
 * selectedCount. It calls onSelectionChanged(true) on each select and onSelectionChanged(false)
 * when the count falls back to zero. getSelected and removeSelected read the selected flags stored
 * on the notes themselves.
 */
package com.cylabex.acts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.cylabex.acts.Utility;
import com.cylabex.acts.data.BookmarkNote;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoteListAdapter extends RecyclerView.Adapter<NoteListAdapter.NoteViewHolder> {

    private Context context;
    private ArrayList<BookmarkNote> notes;
    private NoteListener listener;
    /**
     * Counts only the selections made by long-press in this adapter; notes that arrive already
     * selected are not counted.
     */
    private int selectedCount = 0;

    public NoteListAdapter(Context context, ArrayList<BookmarkNote> items) {
        this.context = context;
        // The caller's list is kept itself, so removeSelected also removes notes from it.
        this.notes = items;
        ArrayList<BookmarkNote> notes = new ArrayList<BookmarkNote>(items);
    }

    /**
     * Removes every note flagged as selected, and with them the selection count. The argument is
     * ignored.
     */
    public void removeSelected(List<BookmarkNote> selected) {
        // Removing through the iterator is what lets the loop delete while it walks the list,
        // without a ConcurrentModificationException.
        for (Iterator<BookmarkNote> it = notes.iterator(); it.hasNext(); ) {
            BookmarkNote note = it.next();
            if (note.isSelected()) {
                it.remove();
            }
        }
        selectedCount = 0;
        notifyDataSetChanged();
    }

    public List<BookmarkNote> getSelected() {
        List<BookmarkNote> selected = new ArrayList<>();

        for (BookmarkNote note : notes) {
            if (note.isSelected())
                selected.add(note);
        }

        return selected;
    }

    @Override
    public void onBindViewHolder(final NoteViewHolder holder, final int position) {
        String section = "";
        // Boolean.parseBoolean returns true only for the text "true" in any case, so any other
        // resource value hides the act name.
        if (Boolean.parseBoolean(context.getResources().getString(R.string.display_act_name_in_section_bookmarked))) {
            // A title "Sec 5" with the category name "Income" shows as "Sec 5(Income)", with no
            // space.
            section = "(" + Utility.getCategoryName(notes.get(position).getActId(), context) + ")";
        }

        holder.sectionTitleView.setText(notes.get(position).getTitle() + section);
        holder.noteView.setText(notes.get(position).getNote());
        // Both branches set the colour because holders are recycled.
        if (notes.get(position).isSelected()) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.background_light));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNoteClick(notes.get(position));
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Recolours the row directly instead of rebinding it; the next rebind uses the
                // colours chosen above.
                if (notes.get(position).isSelected()) {
                    notes.get(position).setSelected(false);
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    selectedCount--;
                    if (selectedCount == 0) {
                        listener.onSelectionChanged(false);
                    }
                } else {

                    notes.get(position).setSelected(true);
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.gray_semi));
                    selectedCount++;
                    listener.onSelectionChanged(true);
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.each_note_layout, parent, false);
        return new NoteViewHolder(rootView);
    }

    public void setListener(NoteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    class NoteViewHolder extends RecyclerView.ViewHolder {
        private TextView sectionTitleView;
        private TextView noteView;

        public NoteViewHolder(View itemView) {
            super(itemView);
            sectionTitleView = (TextView) itemView.findViewById(R.id.sectionTitle);
            noteView = (TextView) itemView.findViewById(R.id.note);
        }
    }

    /**
     * onSelectionChanged(false) is sent only when the count reaches zero, not on every deselect.
     */
    public interface NoteListener {
        void onNoteClick(BookmarkNote note);

        void onSelectionChanged(boolean isAnySelected);
    }
}
