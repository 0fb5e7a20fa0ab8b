/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), a meeting service that can't be had here: the
 * states of a meeting that the app listens for.
 */
package us.zoom.sdk;

public enum MeetingStatus {
    MEETING_STATUS_INMEETING,
    MEETING_STATUS_DISCONNECTING
}
