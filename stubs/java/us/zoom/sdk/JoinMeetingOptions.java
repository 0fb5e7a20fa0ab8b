/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), a meeting service that can't be had here: how
 * the meeting screen looks when joined.
 */
package us.zoom.sdk;

public class JoinMeetingOptions {
    public int meeting_views_options;
    public boolean no_invite;
    public boolean no_titlebar;
    public boolean no_audio;
}
