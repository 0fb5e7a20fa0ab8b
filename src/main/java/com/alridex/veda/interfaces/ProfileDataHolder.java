/*
 * Callback of the profile request: the student's profile as JSON text, or the server's message
 * when it has disabled the student.
 */
package com.alridex.veda.interfaces;

public interface ProfileDataHolder {
    void setProfileDataHolder(String type, String json);

    void onStudentDisabled(String message);
}
