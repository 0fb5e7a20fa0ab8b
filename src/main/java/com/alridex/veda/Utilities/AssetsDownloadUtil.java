/*
 * The record of the school's files downloaded to this device: each AssetsDetail with the path of
 * its copy, kept as JSON under the "downloadedSet" preference. Also gives the app's folders that
 * downloads are saved in.
 */
package com.alridex.veda.Utilities;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.veda.Constants.SharedPreferenceConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.model.AssetsDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class AssetsDownloadUtil {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance());

    public List<AssetsDetail> getDownloadedAssignments() {
        return new Gson().fromJson(prefs.getString(SharedPreferenceConstants.downloadedSet, "[]"),
                new TypeToken<List<AssetsDetail>>() {}.getType());
    }

    /** Records a downloaded file, in place of an earlier download of the same id. */
    public void addToDownloaded(AssetsDetail assetsDetail) {
        List<AssetsDetail> downloaded = remove(assetsDetail.getId(), false);
        downloaded.add(assetsDetail);
        save(downloaded);
    }

    /** Deletes the copy of the file with this id from the device and from the record. */
    public void deleterFromDownloaded(String id) {
        save(remove(id, true));
    }

    private List<AssetsDetail> remove(String id, boolean deleteFile) {
        List<AssetsDetail> downloaded = getDownloadedAssignments();
        for (Iterator<AssetsDetail> iterator = downloaded.iterator(); iterator.hasNext(); ) {
            AssetsDetail detail = iterator.next();
            if (detail.getId().equals(id)) {
                if (deleteFile) {
                    new File(detail.getLocalPath()).delete();
                }
                iterator.remove();
            }
        }
        return downloaded;
    }

    private void save(List<AssetsDetail> downloaded) {
        prefs.edit().putString(SharedPreferenceConstants.downloadedSet, new Gson().toJson(downloaded)).apply();
    }

    /** The app's folder at path (AppConstants.DOWNLOADED_..._FILES_PATH), made when missing. */
    public static File downloadsFolder(String path) {
        File folder = new File(AppController.getInstance().getExternalFilesDir(null), path);
        folder.mkdirs();
        return folder;
    }
}
