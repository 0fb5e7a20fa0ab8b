/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), a meeting service that can't be had here: a meeting's details, none of which the app reads.
 */
package us.zoom.sdk;

public class MeetingParameter {
}
