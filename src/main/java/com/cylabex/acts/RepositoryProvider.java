/*
 * Builds the sections repository from the shared remote, local and XML data source instances. The
 * local source gets the calling activity's own private preferences.
 */
package com.cylabex.acts;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.cylabex.acts.data.callbacks.SectionsRepository;
import com.cylabex.acts.data.database.LocalDataSource;
import com.cylabex.acts.data.xml.XmlDataSource;
import com.cylabex.acts.data.remote.SectionDataSourceRemote;

public class RepositoryProvider {

    public static SectionsRepository createRepository(Context context) {

        // The context must be an Activity, since any other Context fails this cast with
        // ClassCastException; getPreferences gives a file tied to that activity's class.
        SharedPreferences settings = ((Activity) context).getPreferences(Context.MODE_PRIVATE);

        return SectionsRepository.getInstance(SectionDataSourceRemote
                .getInstance(), LocalDataSource
                .getInstance(settings), XmlDataSource.getInstance());
    }
}
