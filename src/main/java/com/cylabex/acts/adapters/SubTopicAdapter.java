/*
 * Shows the options of one DocumentItem as a list of titles, reading topic.getOptions() for both
 * the row count and each row, and reports a tapped option to the SubTopicClickListener.
 * TopicAdapter creates one of these for an open topic and nests it inside that topic's row.
 */
package com.cylabex.acts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.cylabex.acts.data.DocumentItem;

public class SubTopicAdapter extends RecyclerView.Adapter<SubTopicAdapter.SubTopicViewHolder>{

    private Context context;
    private DocumentItem topic;
    private SubTopicClickListener listener;

    public SubTopicAdapter(Context context, DocumentItem topic){
        this.context=context;
        this.topic = topic;
    }

    @Override
    public void onBindViewHolder(SubTopicViewHolder holder, final int position) {
        holder.nameView.setText(topic.getOptions().get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the position captured at bind and reads the options list again when tapped.
                // The listener must be set before any tap.
                listener.onSubTopicClick(topic.getOptions().get(position));
            }
        });
    }

    @Override
    public SubTopicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.each_document_sub_topic, viewGroup, false);
        return new SubTopicViewHolder(v);
    }

    public void setClickListener(SubTopicClickListener listener){
        this.listener =listener;
    }

    @Override
    public int getItemCount() {
        // The count follows the topic's options list, so that list must not be null.
        return topic.getOptions().size();
    }

    public interface SubTopicClickListener{
        public void onSubTopicClick(DocumentItem.QuestionOption option);
    }

    class SubTopicViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;


        public SubTopicViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.tvSubTopicName);
        }
    }
}
