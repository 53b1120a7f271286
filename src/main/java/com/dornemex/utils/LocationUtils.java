/*
 * Declares a utility class that has no fields or methods.
 */
package com.dornemex.utils;

public class LocationUtils {
}
