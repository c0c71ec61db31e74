package com.cylabex.acts.data;

import java.util.List;

/**
 * Reads and writes the stored notifications; NotificationDaoImpl is the Room implementation.
 */
public interface NotificationDao {
    void insert(Notification notification);

    /**
     * Returns the rows of the Notification table as Notification objects.
     */
    List<Notification> getAll();
}
