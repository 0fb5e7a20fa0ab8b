/*
 * Online class requests: the classes of the student's class that are on now
 * (StaticURL.onLineClass, the holder gets the status and the classes as JSON text) and the
 * student's attendance in one (StaticURL.ONLINE_CLASS_ATTENDANCE: the class's id, and whether the
 * student is joining or it is sent again after the class). The attendance callback runs only when
 * the school recorded it; showDialog tells the student the school's answer (no screen is handed
 * in, so as a toast).
 */
package com.alridex.veda.online_classs;

import com.alridex.veda.Constants.StaticURL;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.alridex.veda.interfaces.TeamInterface;
import com.alridex.veda.json.StudentRequestJson;

import java.util.HashMap;
import java.util.Map;

public class OnlineClassRequest {

    public void onlineClassList(JsonResponseHolder jsonResponseHolder) {
        StudentRequestJson.post(StaticURL.baseUrl + StaticURL.onLineClass, new HashMap<>(), jsonResponseHolder);
    }

    public void onlineClassAttendance(OnlineClassRequestModel onlineClassRequestModel, boolean showDialog, boolean isJoinClick,
                                      TeamInterface teamInterface) {
        Map<String, String> fields = new HashMap<>();
        fields.put("online_class_id", onlineClassRequestModel.getId());
        fields.put("is_join_click", isJoinClick ? "1" : "0");
        StudentRequestJson.post(StaticURL.baseUrl + StaticURL.ONLINE_CLASS_ATTENDANCE, fields, (status, message) -> {
            if (showDialog) {
                Utilities.CustomToast.show(message, status.equals("true") ? Utilities.CustomToast.SUCCESS : Utilities.CustomToast.ERROR);
            }
            if (status.equals("true")) {
                teamInterface.requestComplete();
            }
        });
    }

}
