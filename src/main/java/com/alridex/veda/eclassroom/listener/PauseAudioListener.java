/*
 * Told when a picker is about to take the student away from the exam, so that playing audio stops.
 */
package com.alridex.veda.eclassroom.listener;

public interface PauseAudioListener {
    void pauseAudioOnDialogOpen();
}
