/*
 * Delivers one title string; refreshSections ignores its value.
 */
package com.cylabex.acts.data.callbacks;

public interface TitleCallback {
    void onSuccess(String title);
}
