/*
 * Receives item lists loaded by LocalModulesPresenter so the view can show act items or service
 * code items.
 */
package com.cylabex.acts.modules.local;

import java.util.ArrayList;

public interface LocalDataCallback {
    void showActItems(ArrayList goodsItemList);
    void showServiceItems(ArrayList hsnItemList);
}
