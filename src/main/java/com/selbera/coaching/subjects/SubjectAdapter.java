/*
 * Shows a mixed list in which String items become header rows and Subject items become clickable
 * subject rows. getItemViewType maps the item class to 0 or 1, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills that layout and routes subject taps to the
 * SubjectClickListener. Every bind also plays AnimationUtil with a direction based on the
 * previously bound position.
 */
package com.selbera.coaching.subjects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.selbera.coaching.AnimationUtil;
import com.selbera.coaching.model.Subject;

import java.util.ArrayList;

public class SubjectAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

  /**
   * Raw list whose items must be Strings or Subjects; ["Paper 1", subjectA, subjectB] gives view
   * types 0, 1, 1.
   */
  private ArrayList subjects;
  private SubjectClickListener listener;
  private Context context;
  private int lastPosition = 0;

  public SubjectAdapter(Context context, ArrayList subjects)
  {
    this.context = context;
    this.subjects = subjects;
  }

  @Override public int getItemCount()
  {
    return subjects.size();
  }

  @Override public int getItemViewType(int position)
  {
    if (subjects.get(position) instanceof String)
    {
      return 0;
    }
    else if (subjects.get(position) instanceof Subject) return 1;

    // Other item classes get the superclass value, 0 by default, so they receive a header holder
    // whose bind casts them to String.
    return super.getItemViewType(position);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
  {
    if (holder instanceof SubjectViewHolder)
    {
      SubjectViewHolder subjectHolder = (SubjectViewHolder) holder;
      final Subject subject = (Subject) subjects.get(position);
      subjectHolder.titleView.setText(subject.getName());
      subjectHolder.itemView.setOnClickListener(new View.OnClickListener()
      {
        @Override public void onClick(View v)
        {
          // The listener must be set before the first tap.
          listener.onSubjectClick(subject);
        }
      });
    }
    else if (holder instanceof HeaderViewHolder)
    {
      HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
      String title = (String) subjects.get(position);
      headerHolder.titleView.setText(title);
    }

    // Animation
    if (position >= lastPosition)
    {
      // True when binding at or after the previous position, e.g. 6 after 5.
      AnimationUtil.animate(holder, true);
    }
    else
    {
      AnimationUtil.animate(holder, false);
    }
    lastPosition = position;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    if (viewType == 0)
    {
      // Inflates with the context given to the constructor rather than the parent's.
      View view = LayoutInflater.from(context)
          .inflate(R.layout.each_subject_header, parent, false);
      return new HeaderViewHolder(view);
    }
    else
    {
      View view = LayoutInflater.from(context)
          .inflate(R.layout.each_subject_coaching, parent, false);
      return new SubjectViewHolder(view);
    }
  }

  public void setOnSubjectClickListener(SubjectClickListener listener)
  {
    this.listener = listener;
  }

  public interface SubjectClickListener
  {
    void onSubjectClick(Subject subject);
  }

  class SubjectViewHolder extends RecyclerView.ViewHolder
  {

    private TextView titleView;

    public SubjectViewHolder(View itemView)
    {
      super(itemView);
      titleView = itemView.findViewById(R.id.tvSubject);
    }
  }

  class HeaderViewHolder extends RecyclerView.ViewHolder
  {

    TextView titleView;

    public HeaderViewHolder(View itemView)
    {
      super(itemView);
      titleView = itemView.findViewById(R.id.tv_header);
    }
  }
}
