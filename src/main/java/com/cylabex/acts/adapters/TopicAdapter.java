/*
 * Lists document topics as expandable rows. The open topic is tracked by name in the static
 * DocumentItem.expandedTopicName, which every adapter instance shares. Opening a row creates a
 * nested RecyclerView with a SubTopicAdapter, tags it "sub_topic_list", adds it to the row's view
 * and flips the row's arrow icon. Closing or recycling a row finds that tag and removes the nested
 * list. Tapping a closed row stores its name and calls notifyDataSetChanged so the other rows
 * rebind and drop their nested lists.
 */
package com.cylabex.acts.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.cylabex.acts.data.DocumentItem;

import java.util.ArrayList;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<DocumentItem> topics;
    private Context context;

    public TopicAdapter(ArrayList<DocumentItem> topics, Context context){
        this.topics = topics;
        this.context = context;
    }

    public void setCallback(TopicCallback callback){

    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout expandLayout;

        public TopicViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            expandLayout = (LinearLayout) itemView.findViewById(R.id.llExapand);
        }

        /**
         * The arrow is assumed to be the first child of the expand layout and must be an
         * ImageView. The down arrow means collapsed and the up arrow means expanded.
         */
        void setExpanded(boolean expanded){
            if(expanded == false)
                ((ImageView) expandLayout.getChildAt(0)).setImageDrawable(context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));
            else
                ((ImageView) expandLayout.getChildAt(0)).setImageDrawable(context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp));

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // onCreateViewHolder only creates TopicViewHolder, so every holder from this adapter
        // passes this check.
        if (holder instanceof TopicAdapter.TopicViewHolder) {
            final TopicAdapter.TopicViewHolder topicHolder = (TopicAdapter.TopicViewHolder) holder;
            final LinearLayout lineLayout = (LinearLayout)topicHolder.itemView.findViewById(R.id.line);
            // The divider is shown by default. While another topic is open, the other rows hide it
            // in the else branch below.
            lineLayout.setVisibility(View.VISIBLE);

            // Matching is by name, so any topic whose name equals the stored name gets a fresh
            // nested list on this bind.
            if(DocumentItem.expandedTopicName != null  && topics.get(position).getName().equals(DocumentItem.expandedTopicName)) {
                final SubTopicAdapter adapter = new SubTopicAdapter(context, topics.get(position));
                final RecyclerView rlSubTopics = new RecyclerView(context);
                rlSubTopics.setTag("sub_topic_list");
                rlSubTopics.setFocusable(true);
                rlSubTopics.setClickable(true);
                rlSubTopics.setLayoutManager(new LinearLayoutManager(context));

                adapter.setClickListener(new SubTopicAdapter.SubTopicClickListener() {
                    @Override
                    public void onSubTopicClick(DocumentItem.QuestionOption option) {
                        // Each option's link opens through an ACTION_VIEW intent, which lets the
                        // system pick an app able to show that URI.
                        Uri uri = Uri.parse(option.getLink());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }

                });
                rlSubTopics.setAdapter(adapter);
                ((ViewGroup)topicHolder.itemView).addView(rlSubTopics);
                topicHolder.setExpanded(true);
            }else{
                // With no topic open, the row is left as bound. With another topic open, this
                // row's divider and nested list are removed and its arrow is set to down.
                if(DocumentItem.expandedTopicName != null) {
                    lineLayout.setVisibility(View.GONE);
                    ((ViewGroup) topicHolder.itemView).removeView(topicHolder.itemView.findViewWithTag("sub_topic_list"));
                    topicHolder.setExpanded(false);
                }
            }
            topicHolder.titleView.setText(topics.get(position).getName());
            topicHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the open row clears the stored name and removes its nested list in
                    // place, without notifying the adapter.
                    if(DocumentItem.expandedTopicName != null && topics.get(position).getName().equals(DocumentItem.expandedTopicName)){
                        if(DocumentItem.expandedTopicName != null && topics.get(position).getName().equals(DocumentItem.expandedTopicName)){
                            topics.get(position).setExpanded(true);
                            DocumentItem.expandedTopicName = null;
                            lineLayout.setVisibility(View.GONE);
                            ((ViewGroup) topicHolder.itemView).removeView(topicHolder.itemView.findViewWithTag("sub_topic_list"));
                            topicHolder.setExpanded(false);
                        }
                    }else {
                        // Tapping any other row records it as open and rebinds all rows, which
                        // collapses the previously open one. It then adds a nested list to this
                        // holder directly.
                        topics.get(position).setExpanded(true);
                        DocumentItem.expandedTopicName = topics.get(position).getName();
                        notifyDataSetChanged();
                        final SubTopicAdapter adapter = new SubTopicAdapter(context, topics.get(position));
                        final RecyclerView rlSubTopics = new RecyclerView(context);
                        rlSubTopics.setTag("sub_topic_list");
                        rlSubTopics.setFocusable(true);
                        rlSubTopics.setClickable(true);
                        rlSubTopics.setLayoutManager(new LinearLayoutManager(context));

                        adapter.setClickListener(new SubTopicAdapter.SubTopicClickListener() {
                            @Override
                            public void onSubTopicClick(DocumentItem.QuestionOption option) {
                                Uri uri = Uri.parse(option.getLink());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            }

                        });
                        rlSubTopics.setAdapter(adapter);


                        ((ViewGroup)topicHolder.itemView).addView(rlSubTopics);
                        topicHolder.setExpanded(true);
                    }
                }
            });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.each_document_topic, viewGroup, false);
        return new TopicViewHolder(v);
    }

    /**
     * A recycled holder may still hold a nested list from another topic. Removing it and resetting
     * the arrow lets the holder show any topic. The cast relies on onCreateViewHolder creating
     * only TopicViewHolder.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        ((ViewGroup)holder.itemView).removeView(holder.itemView.findViewWithTag("sub_topic_list"));
        ((TopicViewHolder)holder).setExpanded(false);
    }

    public interface TopicCallback{

    }
}
