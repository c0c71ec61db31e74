/*
 * Shows each notification's post title and message in a row and passes a tapped notification to
 * the NotificationClickListener. The adapter uses the caller's list directly, so changes made to
 * it appear once the caller notifies the adapter.
 */
package com.cylabex.acts.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.cylabex.acts.data.Notification;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private List<Notification> items;
    private NotificationClickListener listener;

    public NotificationAdapter(List<Notification> notificationList) {
        this.items = notificationList;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, so the adapter needs no context of its own.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.each_notification_view, parent, false);
        return new NotificationViewHolder(rootView);
    }

    public void setListener(NotificationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        // Captured at bind time, so a tap reports the notification this row was last bound to.
        final Notification notification = items.get(position);
        holder.titleView.setText(notification.getPostTitle());
        holder.descView.setText(notification.getPostMsg());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must be called before the first tap.
                listener.onNotificationClick(notification);
            }
        });
    }

    /**
     * Finds the two text views once for each row.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView descView;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }

    public interface NotificationClickListener {
        void onNotificationClick(Notification notification);
    }
}
