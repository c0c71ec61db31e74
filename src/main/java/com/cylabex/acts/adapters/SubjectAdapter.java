/*
 * Lists Subject names in a RecyclerView and passes the tapped Subject to the listener set through
 * setListener.
 */
package com.cylabex.acts.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.cylabex.acts.data.Subject;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {


  /**
   * Held by reference, so the caller's list and this adapter share changes, and the RecyclerView
   * must be notified of them.
   */
  private List<Subject> subjects;
  private OnSubjectClickListener listener;

  public SubjectAdapter(List<Subject> subjects) {
    this.subjects = subjects;
  }

  @Override
  public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflates with the parent's context, so the adapter needs no Context of its own.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.each_subject, parent, false);
    return new SubjectViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(SubjectViewHolder holder, int position) {
    final Subject subject = subjects.get(position);
    holder.name.setText(subject.getSubjectName());
    // A new listener is attached on each bind and replaces the one from the holder's previous row,
    // so a tap reports the subject currently shown. setListener must be called before any tap.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onSubjectClick(subject);
      }
    });
  }

  public interface OnSubjectClickListener {
    void onSubjectClick(Subject subject);
  }

  public void setListener(OnSubjectClickListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return subjects.size();
  }

  class SubjectViewHolder extends RecyclerView.ViewHolder {
    private TextView name;

    SubjectViewHolder(View itemView) {
      super(itemView);
      name = itemView.findViewById(R.id.tv_sub_name);
    }
  }


}
