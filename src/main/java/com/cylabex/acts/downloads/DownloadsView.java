package com.cylabex.acts.downloads;

import com.cylabex.acts.BaseView;
import com.cylabex.acts.data.DownloadItem;

import java.util.ArrayList;

/**
 * View side of the downloads screen, fed by a DownloadsPresenter.
 */
public interface DownloadsView extends BaseView<DownloadsPresenter> {

    /**
     * Show downloads to the users.
     * @param downloads The downloads to show.
     */
    void showDownloads(ArrayList<DownloadItem> downloads);

    /**
     * Called once the repository has confirmed removal, so the local file can go too.
     */
    void deleteFile(DownloadItem item);

}
