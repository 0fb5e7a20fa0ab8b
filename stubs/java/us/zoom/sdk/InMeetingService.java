/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), a meeting service that can't be had here: the
 * meeting the user is in. The stand-in's meetings have no participants, audio, video or chat, so
 * its listeners are kept but never called.
 */
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;

public class InMeetingService {
    /** The number of the meeting the user is in, 0 when in none. */
    long currentMeetingNumber;
    private final List<InMeetingServiceListener> listeners = new ArrayList<>();

    public void addListener(InMeetingServiceListener listener) {
        listeners.add(listener);
    }

    public long getCurrentMeetingNumber() {
        return currentMeetingNumber;
    }
}
