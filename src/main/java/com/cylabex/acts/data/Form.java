package com.cylabex.acts.data;

/**
 * The purchase form that comes with the paid plans.
 */
public class Form {
}
