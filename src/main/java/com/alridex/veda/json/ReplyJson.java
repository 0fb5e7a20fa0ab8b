/*
 * The replies of one complaint or appreciation thread: getReplyList fetches them (the message is
 * the JSON array of replies), replyMessage posts the student's reply. Both hand the server's
 * status and message to a JsonResponseHolder, or "false" and the network error text.
 */
package com.alridex.veda.json;

import com.alridex.veda.Constants.StaticURL;
import com.alridex.veda.interfaces.JsonResponseHolder;

import java.util.HashMap;
import java.util.Map;

public class ReplyJson {

    public void getReplyList(String type, String id, JsonResponseHolder jsonResponseHolder) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        StudentRequestJson.post(StaticURL.baseUrl + StaticURL.getReplyList, params, jsonResponseHolder);
    }

    public void replyMessage(String type, String id, String message, JsonResponseHolder jsonResponseHolder) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        params.put("message", message);
        StudentRequestJson.post(StaticURL.baseUrl + StaticURL.replyMessage, params, jsonResponseHolder);
    }
}
