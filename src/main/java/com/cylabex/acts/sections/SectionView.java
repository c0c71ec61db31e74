/*
 * Display callbacks a section list screen implements so SectionPresenter can show progress,
 * results, messages and bookmark changes.
 */
package com.cylabex.acts.sections;

import com.cylabex.acts.BaseView;
import com.cylabex.acts.data.Section;

import java.util.List;

public interface SectionView extends BaseView {
    void showProgress(boolean show);
    void showSections(List<Section> sections);
    void showMessage(String message);

    void onSectionDeleted(Section section);

    void onSectionBookmarked(Section section);

}
