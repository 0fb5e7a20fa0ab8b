/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), a meeting service that can't be had here: the
 * meeting's audio; only its microphone error type is named.
 */
package us.zoom.sdk;

public class InMeetingAudioController {
    public enum MobileRTCMicrophoneError {
    }
}
