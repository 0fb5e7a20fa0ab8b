/*
 * Shows a PDF from the school's servers: extra "pdfPath" is its address. The file is fetched off
 * the main thread into the app's cache, then shown as ViewPdf_Offline shows a saved one. Every
 * caller sends "isDownload" false: the copy is only for viewing.
 */
package com.alridex.veda.activities;

import android.view.View;

import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.FileDownloader;

import java.io.File;

public class ViewPDF extends ViewPdf_Offline {

    @Override
    protected void loadPdf(String url) {
        progressBar.setVisibility(View.VISIBLE);
        File file = new File(getCacheDir(), "viewed.pdf");
        new Thread(() -> {
            file.delete();
            FileDownloader.downloadFile(AppController.rewriteUrl(url), file);
            runOnUiThread(() -> {
                if (!isDestroyed()) {
                    showPdf(file);
                }
            });
        }).start();
    }
}
