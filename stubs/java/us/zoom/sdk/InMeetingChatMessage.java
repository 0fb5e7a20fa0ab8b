/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), a meeting service that can't be had here: a chat message in a meeting.
 */
package us.zoom.sdk;

public class InMeetingChatMessage {
}
