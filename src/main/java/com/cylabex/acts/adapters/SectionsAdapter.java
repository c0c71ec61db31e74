/*
 * Shows Section rows in a RecyclerView with bookmark toggles, optional search highlighting in
 * summaries, and a slide-in animation as rows are bound. The adapter keeps its own copy of the
 * section list. updateItems changes it item by item with matching notifications, while
 * replaceItems swaps it all at once. Bookmark and row taps go to a SectionActionListener, which
 * must be set before any tap. String resources switch two behaviours: hiding bookmarks for one act
 * code, and showing the act name on the bookmarks screen.
 */
package com.cylabex.acts.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.cylabex.acts.textdrawable.color.ColorPalette;
import com.cylabex.acts.Utility;
import com.cylabex.acts.bookmark.ActivityBookmarksNotes;
import com.cylabex.acts.data.Section;

import java.util.ArrayList;
import java.util.List;

public class SectionsAdapter extends RecyclerView.Adapter<SectionsAdapter.SectionViewHolder> {
  /**
   * Position of the last bound row. The next bound position is compared with it to pick the slide
   * direction.
   */
  private int prevPosition = 0;
  /**
   * Once true, rows are no longer animated. replaceItems sets it, and only setStopAnimation clears
   * it.
   */
  private boolean stopAnimation = false;
  private SectionActionListener listener;
  private List<Section> sectionList;
  private Context context;
  private ColorPalette colorGenerator = ColorPalette.DEFAULT;
  private String highlightText = null;
  private SpannableString highlightSpan;
  public SectionsAdapter(List<Section> sectionList, Context context) {
    // A copy, so later changes to the caller's list do not reach the adapter.
    this.sectionList = new ArrayList<Section>(sectionList);
    this.context = context;
    Log.d("SectionsAdapter", "SectionsAdapter: "+ sectionList.toString());
  }

  public void addItem(int position, Section paragraph) {
    sectionList.add(position, paragraph);
    notifyItemInserted(position);
    Log.d("SectionsAdapter", "addItem: "+ sectionList.size());
  }

  public void removeItem(int position) {
    Section paragraph = sectionList.remove(position);
    notifyItemRemoved(position);
    Log.d("SectionsAdapter", "removeItem: "+ sectionList.size());
  }

  public void moveItem(int fromPosition, int toPosition) {
    // Removing first shifts later items down, so toPosition refers to the list after removal.
    // notifyItemMoved receives the same pair of indices.
    final Section paragraph = sectionList.remove(fromPosition);

    sectionList.add(toPosition, paragraph);
    notifyItemMoved(fromPosition, toPosition);
    Log.d("SectionsAdapter", "moveItem: "+ sectionList.size());
  }

  private void animateItem(SectionsAdapter.SectionViewHolder holder, boolean down) {
    if (!stopAnimation) {
      // ObjectAnimator exists from API 11 onward, so older devices get no animation.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        // Slides the row back to its place over 500 ms, starting 200 pixels below it when down is
        // true and 200 pixels above it otherwise.
        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.itemView, "translationY", down ? 200 : -200, 0);
        animator.setDuration(500);
        animator.start();
      }
    }
  }

  @Override
  public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView;
    // Type 2 comes from sections flagged isSod; see getItemViewType.
    if (viewType == 2) {
      itemView = LayoutInflater.from(context).inflate(R.layout.each_section_sod, parent, false);
    } else {
      itemView = LayoutInflater.from(context).inflate(R.layout.each_section, parent, false);
    }

    return new SectionViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final SectionViewHolder holder, int position) {
    // Any exception while binding is logged, and the row is left as far as it got.
    try {
      final Section section = sectionList.get(position);
      // String.valueOf turns a null description into the text null, so a section with no
      // description shows the bookmark.
      if (String.valueOf(section.getDescription()).contains(".pdf"))
      {
        holder.bookmarkButton.setVisibility(View.GONE);
      } else {
        holder.bookmarkButton.setVisibility(View.VISIBLE);
      }
      holder.title.setText(Html.fromHtml(section.getTitle()));
      // A null summary is left to the hiding below.
      if (highlightText != null && section.getSummary() != null) {
        // Each exact, case-sensitive occurrence of highlightText is wrapped in a font tag whose
        // colour is the integer returned for the highlight colour resource. An empty highlightText
        // would insert the tag between every character.
        String summ = section.getSummary().replace(
                highlightText,
                "<font color='"+context.getResources().getColor(R.color.highlight)+"'>"+highlightText+"</font>");
        holder.summary.setText(Html.fromHtml(summ));
      } else if (section.getSummary() != null) {
        holder.summary.setText(Html.fromHtml(section.getSummary()));
      }
      ImageView imgStar = holder.bookmarkButton.findViewById(R.id.img_bookmark);
      // Runs after the .pdf check, so for the configured act code the bookmark is hidden whatever
      // the description.
      boolean disableBookmarkForSpecialAct = Boolean.parseBoolean(context.getResources().getString(R.string.disable_bookmark_in_rules));
      if(disableBookmarkForSpecialAct){
        String specialAct = context.getResources().getString(R.string.rules_code);
        // Compares the resource string with the string form of the section code.
        if(specialAct.equals(String.valueOf(section.getSectionCode())))
          holder.bookmarkButton.setVisibility(View.GONE);
      }
      if (section.isBookmarked()) {
        imgStar.setImageResource(R.drawable.ic_star_yellow_24dp);
      } else {
        imgStar.setImageResource(R.drawable.ic_star_border_gray_24dp);
      }

      String dictIconName = "";
      // The icon letter is the first character of the summary; a summary of "Income tax" gives I.
      if (section.getSummary() != null && !section.getSummary().equals("")) {
        dictIconName = section.getSummary().substring(0, 1);
        holder.icon.setText(dictIconName);
        holder.summary.setVisibility(View.VISIBLE);
      }else{
        holder.summary.setVisibility(View.GONE);
      }



      // The section captured here is the one that was bound, so later list changes do not alter
      // what a tap reports.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onSectionClick(section, v);
        }
      });


      // The act name appears only when the context is the bookmarks screen and the resource flag
      // is true. Every other case hides it, so recycled rows do not keep a stale name.
      if(context instanceof ActivityBookmarksNotes){
        boolean displayActName = Boolean.parseBoolean(context.getResources().getString(R.string.display_act_name_in_section_bookmarked));
        if(displayActName){
          holder.actName.setVisibility(View.VISIBLE);
          holder.actName.setText(Utility.getCategoryName(String.valueOf(section.getSectionCode()),context));
        }else{
          holder.actName.setVisibility(View.GONE);
        }
      }else{
        holder.actName.setVisibility(View.GONE);
      }

      holder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ImageView imgStar = holder.bookmarkButton.findViewById(R.id.img_bookmark);
          // Flips the flag on the Section object itself and updates the star at once, before the
          // listener is told, so the row shows the new state without a rebind.
          if (section.isBookmarked()) {
            section.setBookmarked(false);
            imgStar.setImageResource(R.drawable.ic_star_border_gray_24dp);
            listener.onBookmarkRemoved(section);
          } else {
            section.setBookmarked(true);
            imgStar.setImageResource(R.drawable.ic_star_yellow_24dp);
            listener.onBookmarkAdded(section);
          }
        }
      });

      // Equal positions count as moving down the list.
      if (position >= prevPosition) {
        animateItem(holder, true);
      } else {
        animateItem(holder, false);
      }
      prevPosition = position;

    } catch (Exception e) {
      Log.d("error", "onBindViewHolder:ooooooooooooooooooooooooooooooooooooooooooooooooooo ");
      e.printStackTrace();
    }
  }

  @Override
  public int getItemViewType(int position) {
    // The value returned here decides which layout onCreateViewHolder inflates.
    if (sectionList.get(position).isSod()){
      return 2;
    }else{
      return 1;
    }
  }

  public void replaceItems(List items) {
    // Sends no change notification itself, and turns animations off until setStopAnimation(false)
    // is called.
    this.sectionList = new ArrayList<Section>(items);
    Log.d("SectionsAdapter", "changeItemsList: ");
    setStopAnimation(true);
  }

  // Brings the list in line with newModels through item-level change notifications
  public void updateItems(List<Section> newModels) {
    // The order of the three passes matters. Stale items are removed first, missing items are then
    // inserted at their target index, and moves settle the rest. Example: current [A, B, C] and
    // new [C, A, D]. Removing B gives [A, C], adding D at 2 gives [A, C, D], and moving A from 0
    // to 1 gives [C, A, D]. Membership is decided by Section.equals.
    removeStaleItems(newModels);
    addMissingItems(newModels);
    reorderItems(newModels);
  }

  private void removeStaleItems(List<Section> models) {
    // Walking backwards means that removing index i never shifts an index that is still to be
    // checked.
    for (int i = sectionList.size() - 1; i >= 0; i--) {
      if (!models.contains(sectionList.get(i))) {
        removeItem(i);
      }
    }
  }

  private void addMissingItems(List<Section> models) {
    for (int i = 0, count = models.size(); i < count; i++) {
      final Section model = models.get(i);
      if (!sectionList.contains(model)) {
        // Inserts at the model's own index, so a new item lands where the new list wants it.
        addItem(i , model);
      }
    }
  }

  private void reorderItems(List<Section> models) {
    for (int toPosition = models.size() - 1; toPosition >= 0; toPosition--) {
      final Section model = models.get(toPosition);
      final int fromPosition = sectionList.indexOf(model);
      if (fromPosition >= 0 && fromPosition != toPosition) {
        moveItem(fromPosition, toPosition);
      }
    }
  }

  @Override
  public int getItemCount() {
    return sectionList.size();
  }

  public void setListener(SectionActionListener listener) {
    this.listener = listener;
  }

  public interface SectionActionListener {
    public void onBookmarkAdded(Section section);
    public void onBookmarkRemoved(Section section);
    public void onSectionClick(Section section, View view);
    }

  class SectionViewHolder extends RecyclerView.ViewHolder {
    
    /**
     * Shows the first character of the summary.
     */
    private TextView icon;
    private TextView title;
    private TextView summary;
    private LinearLayout bookmarkButton;
    private TextView actName;

    public SectionViewHolder(View itemView) {
      super(itemView);
      icon = itemView.findViewById(R.id.img);
      title = itemView.findViewById(R.id.tvSectionTitle);
      summary = itemView.findViewById(R.id.tvSectionSummery);
      actName = itemView.findViewById(R.id.act);
      bookmarkButton = itemView.findViewById(R.id.bookmark);
    }
    
  }

  /**
   * The null assignment is overwritten at once. Every visible row is then rebound so the new text
   * takes effect, and a null value switches highlighting off.
   */
  public void setHighlightText(String value) {
    highlightText = null;
    this.highlightText = value;
    notifyDataSetChanged();
  }

  public void setStopAnimation(boolean stopAnimation) {
    this.stopAnimation = stopAnimation;
  }

  @Override
  public String toString() {
    return "SectionsAdapter{" +
            "prevPosition=" + prevPosition +
            ", stopAnimation=" + stopAnimation +
            ", listener=" + listener +
            ", mSectionList=" + sectionList +
            ", mContext=" + context +
            ", mColorGenerator=" + colorGenerator +
            ", mStrToHighlight='" + highlightText + '\'' +
            ", mSpanHighLight=" + highlightSpan +
            '}';
  }
}
