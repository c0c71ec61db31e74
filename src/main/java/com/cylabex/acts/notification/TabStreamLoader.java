package com.cylabex.acts.notification;

import java.io.InputStream;

/**
 * Reads tab definitions from an XML stream and reports them asynchronously.
 */
interface TabStreamLoader {
    void loadTabs(InputStream xmlStream);
}
