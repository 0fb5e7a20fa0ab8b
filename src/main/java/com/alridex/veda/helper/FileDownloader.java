/*
 * Copies the body of an HTTP(S) response into a local file with a blocking connection, in 1 MiB
 * chunks.
 */
package com.alridex.veda.helper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {

    private static final int MEGABYTE = 1024*1024;

    /**
     * outputFile is opened directly for writing. On Android, the network
     * call requires running off the main thread. Errors are only printed, so a failure mid-stream
     * can leave a partial file and the caller gets no signal.
     */
    public static void downloadFile(String fileUrl, File outputFile){
        try {
            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
            int read = 0;
            byte[] bytes = new byte[MEGABYTE];
            // read returns -1 at end of stream, which ends the loop. Each chunk writes only the
            // bytes actually read.
            while((read = inputStream.read(bytes)) > 0){
                fileOutputStream.write(bytes, 0, read);
            }
            fileOutputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
