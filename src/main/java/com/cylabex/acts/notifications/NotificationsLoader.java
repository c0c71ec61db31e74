/*
 * AsyncTaskLoader that reads the notification list from the repository off the main thread and
 * delivers it to the loader manager's callbacks.
 */
package com.cylabex.acts.notifications;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylabex.acts.data.Notification;
import com.cylabex.acts.data.callbacks.SectionsRepository;

import java.util.List;

public class NotificationsLoader extends androidx.loader.content.AsyncTaskLoader<List<Notification>> {

    private SectionsRepository dataSource;

    public NotificationsLoader(@NonNull Context context, SectionsRepository dataSource) {
        super(context);
        this.dataSource = dataSource;
    }

    @Override
    public void deliverResult(@Nullable List<Notification> data) {
        super.deliverResult(data);
        if(isReset()){
            return;
        }
        if(isStarted()){
            super.deliverResult(data);
        }
    }

    @Nullable
    @Override
    public List<Notification> loadInBackground() {
        // May return null or an empty list; the presenter treats both as no notifications.
        return dataSource.getNotifications();
    }


}
