/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), a meeting service that can't be had here: joins
 * meetings. No meeting can be held here: a joined meeting is reported to the listeners as in the
 * meeting at once and as disconnecting when it ends, after a minute, both on the main thread.
 */
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MeetingService {
    /** How long a stand-in meeting lasts. */
    private static final long MEETING_LENGTH_MS = 60 * 1000;
    private final List<MeetingServiceListener> listeners = new ArrayList<>();
    private final InMeetingService inMeetingService;

    MeetingService(InMeetingService inMeetingService) {
        this.inMeetingService = inMeetingService;
    }

    /** 0 when the meeting is joined; 1 for a meeting number that is not a number. */
    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        long meetingNumber;
        try {
            meetingNumber = Long.parseLong(params.meetingNo.replace(" ", ""));
        } catch (NumberFormatException | NullPointerException e) {
            return 1;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            inMeetingService.currentMeetingNumber = meetingNumber;
            report(MeetingStatus.MEETING_STATUS_INMEETING);
        });
        handler.postDelayed(() -> {
            report(MeetingStatus.MEETING_STATUS_DISCONNECTING);
            inMeetingService.currentMeetingNumber = 0;
        }, MEETING_LENGTH_MS);
        return 0;
    }

    public void addListener(MeetingServiceListener listener) {
        listeners.add(listener);
    }

    private void report(MeetingStatus status) {
        for (MeetingServiceListener listener : new ArrayList<>(listeners)) {
            listener.onMeetingStatusChanged(status, 0, 0);
        }
    }
}
