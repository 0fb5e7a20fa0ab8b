/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), a meeting service that can't be had here: the
 * settings for joining; kept, though the stand-in's meetings have no audio or video.
 */
package us.zoom.sdk;

public class MeetingSettingsHelper {
    boolean autoConnectVoIP, muteMyMicrophone, turnOffMyVideo;

    public void setAutoConnectVoIPWhenJoinMeeting(boolean enable) {
        autoConnectVoIP = enable;
    }

    public void setMuteMyMicrophoneWhenJoinMeeting(boolean enable) {
        muteMyMicrophone = enable;
    }

    public void setTurnOffMyVideoWhenJoinMeeting(boolean enable) {
        turnOffMyVideo = enable;
    }
}
