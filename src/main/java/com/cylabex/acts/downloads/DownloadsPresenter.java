package com.cylabex.acts.downloads;

import com.cylabex.acts.Startable;
import com.cylabex.acts.data.DownloadItem;

/**
 * Presenter for the downloads screen, driven by a DownloadsView.
 */
public interface DownloadsPresenter extends Startable {


    /**
     * Loads download lists.
     */
    void loadDownloads();

    /**
     * Requests to delete an downloadItem.
     * @param item The item to remove.
     */
    void removeDownload(DownloadItem item);


}
