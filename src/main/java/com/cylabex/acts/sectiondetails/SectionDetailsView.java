/*
 * Callbacks the presenter uses to drive the section screen: section content, related items and
 * their title, bookmark icon updates, errors and loading state.
 */
package com.cylabex.acts.sectiondetails;

import com.cylabex.acts.BaseView;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.Section;

import java.util.ArrayList;

public interface SectionDetailsView extends BaseView {
    void onBookmarkRemoved();

    void onBookmarkToggled(boolean success);

    void showRelated(ArrayList<DownloadItem> list);

    void showSection(Section section);

    void showRelatedTitle(String fromHtml);

    void showError(String message);

    void setLoading(boolean loading);
}
