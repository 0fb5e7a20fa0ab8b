/*
 * Callback that receives the timeline payload as a raw string, or "" on error.
 */
package com.alridex.veda.interfaces;

public interface TimelineDataHolder {
    void setTimelineDataHolder(String httpResponse);
}
