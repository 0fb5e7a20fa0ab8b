/*
 * Callback that takes a TimelineHomeworkModel produced by a request.
 */
package com.alridex.veda.interfaces;

import com.alridex.veda.model.TimelineHomeworkModel;

public interface AssignmentTodayDataHolder {
    void setAssignmentDataHolder(TimelineHomeworkModel timelineHomeworkModel);
}
