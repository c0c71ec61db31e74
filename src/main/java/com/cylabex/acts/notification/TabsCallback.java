/*
 * Lets a tab loader hand parsed tabs back to its screen.
 */
package com.cylabex.acts.notification;

import com.cylabex.acts.data.NotificationTab;

import java.util.ArrayList;

interface TabsCallback {
    void onTabsLoaded(ArrayList<NotificationTab> tabs);
}
