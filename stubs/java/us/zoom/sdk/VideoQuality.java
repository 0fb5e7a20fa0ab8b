/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), a meeting service that can't be had here: a meeting's video quality.
 */
package us.zoom.sdk;

public enum VideoQuality {
}
