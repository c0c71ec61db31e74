/*
 * Delivers a list of sections, or signals onEmpty in place of a list.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.data.Section;

import java.util.List;

public interface SectionListCallback {
    void onSuccess(List<Section> sectionList);

    void onEmpty();
}
