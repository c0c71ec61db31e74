/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package com.cylabex.acts;

public interface Marker {
}
