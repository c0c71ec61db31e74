/*
 * Declares a single no-argument start method for implementers to run.
 */
package com.cylabex.acts;

public interface Startable {

    void start();

}
