package com.cylabex.acts.data;

import androidx.room.RoomDatabase;

/**
 * The Room database of received notifications; NotificationDatabase_Impl is its implementation.
 */
public abstract class NotificationDatabase extends RoomDatabase {
    /**
     * The Room subclass builds one DAO on the first call and returns that same instance after it.
     */
    public abstract NotificationDao notificationDao();
}
