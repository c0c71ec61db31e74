/*
 * Delivers one section; this callback has no failure path.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.data.Section;

public interface SectionCallback {
    void onSuccess(Section section);
}
