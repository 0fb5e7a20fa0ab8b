/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), a meeting service that can't be had here: answers what a meeting asks on joining.
 */
package us.zoom.sdk;

public interface InMeetingEventHandler {
}
