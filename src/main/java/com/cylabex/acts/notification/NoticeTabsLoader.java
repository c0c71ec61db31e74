/*
 * Adapts the repository's parse callback to TabsCallback: the stream goes to parseNoticeTabs, and
 * on success the parsed list is passed on to the screen.
 */
package com.cylabex.acts.notification;

import android.util.Log;

import com.cylabex.acts.data.NotificationTab;
import com.cylabex.acts.data.callbacks.NoticeTabListCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NoticeTabsLoader implements TabStreamLoader {

    private SectionsRepository dataSource;
    private TabsCallback callback;

    public NoticeTabsLoader(SectionsRepository dataSource, TabsCallback callback){
        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    public void loadTabs(InputStream xmlStream) {
        dataSource.parseNoticeTabs(xmlStream, new NoticeTabListCallback() {
            @Override
            public void onSuccess(List<NotificationTab> tabs) {
                // The cast requires the repository to return an ArrayList; any other List type
                // throws ClassCastException here.
                callback.onTabsLoaded((ArrayList<NotificationTab>)tabs);
                Log.d("ActivityNotificationPre", "onResponse: " + tabs);
            }
        });
    }
}
