package com.cylabex.acts.notification;

import java.io.InputStream;

/**
 * Reads tab definitions from a JSON stream and reports them asynchronously.
 */
interface TabStreamLoader {
    void loadTabs(InputStream jsonStream);
}
