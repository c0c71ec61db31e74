/*
 * Connects the loader to the view: load starts the loader through the loader manager, and the
 * finished result becomes either a list or a message.
 */
package com.cylabex.acts.notifications;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylabex.acts.data.Notification;
import com.cylabex.acts.data.callbacks.SectionsRepository;

import java.util.List;

public class NotificationsPresenter implements androidx.loader.app.LoaderManager.LoaderCallbacks<List<Notification>> {

    private NotificationsView view;
    private androidx.loader.app.LoaderManager loaderManager;
    private NotificationsLoader loader;

    public NotificationsPresenter(SectionsRepository dataSource,
                                  NotificationsView view, androidx.loader.app.LoaderManager loaderManager, NotificationsLoader loader) {
        this.view = view;
        this.loaderManager = loaderManager;
        this.loader = loader;
    }

    public void load() {
        // Loader id 0 is created once through onCreateLoader, which hands back the injected
        // loader; later calls reuse it, and forceLoad makes each call read again instead of
        // reusing the last result.
        loaderManager.initLoader(0, null, this).forceLoad();
    }

    @NonNull
    @Override
    public androidx.loader.content.Loader<List<Notification>> onCreateLoader(int id, @Nullable Bundle args) {
        return loader;
    }

    @Override
    public void onLoadFinished(@NonNull androidx.loader.content.Loader<List<Notification>> loader, List<Notification> data) {
        Log.d("NotificationsPresenter", "onLoadFinished: " + data);
        // Both null and an empty list show the message instead of an empty list.
        if(data == null || data.size() == 0){
            view.showMessage("No notifications found");
        }
        else {
            view.showNotifications(data);
        }
    }

    @Override
    public void onLoaderReset(@NonNull androidx.loader.content.Loader loader) {

    }
}
