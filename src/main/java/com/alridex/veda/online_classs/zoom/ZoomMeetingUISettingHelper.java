/*
 * The meeting-screen options that every Zoom join starts from; the joining code adjusts them.
 */
package com.alridex.veda.online_classs.zoom;

import us.zoom.sdk.JoinMeetingOptions;

public class ZoomMeetingUISettingHelper {
    private static final JoinMeetingOptions meetingOptions = new JoinMeetingOptions();

    public static JoinMeetingOptions getJoinMeetingOptions() {
        return meetingOptions;
    }
}
