/*
 * The student's absence notes: lists them (StaticURL.ABSENT_NOTE_LIST) and sends a new one
 * (StaticURL.ADD_ABSENT_NOTE) with its cause, detail, first and last day ("yyyy-MM-dd") and the
 * uploaded files (caption, type and address of each). The holder gets the status and the message: the notes as JSON
 * text for a listing, the server's answer for a note sent, or the network's error text.
 */
package com.alridex.veda.json;

import com.alridex.veda.Constants.StaticURL;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.alridex.veda.model.AssignmentFile;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbsentNoteJson {

    public void requestAbsentNoteList(JsonResponseHolder jsonResponseHolder) {
        StudentRequestJson.post(StaticURL.baseUrl + StaticURL.ABSENT_NOTE_LIST, new HashMap<>(), jsonResponseHolder);
    }

    public void sendAbsentNote(String cause, String detail, String absentFrom, String absentTo, List<AssignmentFile> fileList,
                               JsonResponseHolder jsonResponseHolder) {
        Map<String, String> fields = new HashMap<>();
        fields.put("cause", cause);
        fields.put("detail", detail);
        fields.put("absent_from", absentFrom);
        fields.put("absent_to", absentTo);
        fields.put("files", new Gson().toJson(fileList));
        StudentRequestJson.post(StaticURL.baseUrl + StaticURL.ADD_ABSENT_NOTE, fields, jsonResponseHolder);
    }

}
