/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), a meeting service that can't be had here: the
 * entry point. A plain stand-in that lets the app's code run: it is ready at once (no SDK key or
 * sign-in), joins a meeting by its number and reports the meeting states (see MeetingService).
 */
package us.zoom.sdk;

public class ZoomSDK {
    private static ZoomSDK instance;
    private final InMeetingService inMeetingService = new InMeetingService();
    private final MeetingService meetingService = new MeetingService(inMeetingService);
    private final MeetingSettingsHelper meetingSettingsHelper = new MeetingSettingsHelper();

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    public boolean isInitialized() {
        return true;
    }

    public InMeetingService getInMeetingService() {
        return inMeetingService;
    }

    /** There is no sign-in here, so an authentication listener is never called. */
    public void addAuthenticationListener(ZoomSDKAuthenticationListener listener) {
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return meetingSettingsHelper;
    }
}
