/*
 * Uploads files to the school's file storage one after another: for each file a signed upload
 * address is asked for (S3_FILE_UPLOAD_SIGNED_URL), then the file is PUT there. The listener
 * hears of each uploaded file and, at the end, gets every file's public address in order.
 */
package com.alridex.veda.amazon;

import android.content.SharedPreferences;
import android.webkit.MimeTypeMap;

import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Constants.StaticURL;
import com.alridex.veda.helper.AppController;
import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works through one file per round trip and keeps its progress in fields. The size of urls is the
 * index of the file being handled, and nothing here resets it.
 */
public class S3FileUpload {

    /**
     * onUploadFailedInitially covers getting a signed address: a status other than "true",
     * unreadable JSON, or a network error. onUploadError covers a failed PUT. Neither queues
     * another request, so the run stops at the first failure.
     */
    public interface AssignmentFilesUploadedListener {
        void onUploadComplete(List<S3SignedUrlModel> urls);

        /**
         * count is the number of files uploaded so far, starting at 1.
         */
        void onFileUploaded(int count);

        void onUploadError();

        void onUploadFailedInitially();
    }

    /**
     * fileNameList and files run in parallel: index i of each describes the same file.
     */
    private List<String> fileNameList;
    private List<File> files;
    private AssignmentFilesUploadedListener listener;
    /**
     * Holds the address models of the files already PUT, in upload order. This is the list
     * onUploadComplete receives.
     */
    private List<S3SignedUrlModel> urls = new ArrayList<>();

    /**
     * Returns as soon as the first request is queued, and later steps run from Volley callbacks.
     * With an empty files list, onUploadComplete is called at once with an empty list.
     */
    public void uploadAssignmentVolley(List<String> fileNameList, List<File> files, AssignmentFilesUploadedListener listener) {
        this.fileNameList = fileNameList;
        this.files = files;
        this.listener = listener;
        uploadNext();
    }

    private void uploadNext() {
        // For three files, the third successful PUT makes urls.size() equal 3, which ends the
        // chain.
        if (urls.size() == files.size()) {
            listener.onUploadComplete(urls);
            return;
        }
        final String fileName = fileNameList.get(urls.size());
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance());
        StringRequest request = new StringRequest(Request.Method.POST, StaticURL.S3_FILE_UPLOAD_SIGNED_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseJSONObject = new JSONObject(response);
                    // The status is compared as text. org.json's getString turns a JSON true into
                    // "true", so a boolean true or the string "true" both pass.
                    if (!responseJSONObject.getString("status").equals("true")) {
                        listener.onUploadFailedInitially();
                        return;
                    }
                    // The text of "message" is read by Gson as the signed and public addresses.
                    // The PUT then starts from inside this response.
                    put(new Gson().fromJson(responseJSONObject.getString("message"), S3SignedUrlModel.class), fileName);
                } catch (JSONException e) {
                    listener.onUploadFailedInitially();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onUploadFailedInitially();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Sends the stored publicKey preference, or an empty string when it isn't set.
                headers.put("Public-key", preferences.getString("publicKey", ""));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", AppConstants.appId);
                params.put("app_user_id", preferences.getString("app_user_id", ""));
                params.put("file_name", fileName);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * PUTs the file's bytes to its signed address, typed by the file name's extension.
     */
    private void put(final S3SignedUrlModel url, final String fileName) {
        // This is the same index uploadNext used for fileName, because urls only grows once a PUT
        // succeeds.
        final File file = files.get(urls.size());
        // A plain Request is used instead of a StringRequest so the body can be raw file bytes.
        Request<String> request = new Request<String>(Request.Method.PUT, url.getSigned_url(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onUploadError();
            }
        }) {
            @Override
            public String getBodyContentType() {
                // The type comes from the name's extension. For example, "photo.jpg" gives "jpg"
                // and then "image/jpeg"; an unknown extension yields null, which becomes
                // application/octet-stream.
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileName));
                return type == null ? "application/octet-stream" : type;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    // The whole file is read into one array sized by its length.
                    byte[] bytes = new byte[(int) file.length()];
                    in.readFully(bytes);
                    return bytes;
                } catch (IOException e) {
                    // getBody may only throw AuthFailureError, so a read failure is wrapped in
                    // one. Volley then delivers it as an error, which reaches onUploadError.
                    throw new AuthFailureError("The file can't be read: " + file);
                }
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The reply body isn't used: success depends only on the HTTP status, and an empty
                // string is delivered.
                return Response.success("", HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(String response) {
                // The model is recorded before the listener hears of it, which moves the index to
                // the next file. For example, the second success reports 2 and starts the third
                // name request.
                urls.add(url);
                listener.onFileUploaded(urls.size());
                uploadNext();
            }
        };
        // The timeout is 20 seconds with no retries, so a slow PUT fails at once instead of being
        // sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }
}
