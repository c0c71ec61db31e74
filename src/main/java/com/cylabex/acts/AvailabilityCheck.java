/*
 * Declares a single boolean query that implementers answer to report availability.
 */
package com.cylabex.acts;

public interface AvailabilityCheck {

    boolean isAvailable();
}
