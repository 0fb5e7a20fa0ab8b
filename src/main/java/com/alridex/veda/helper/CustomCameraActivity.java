/*
 * Activity with no UI of its own that immediately launches the system camera. The camera writes a
 * full-size photo into a temp JPEG in the app-specific Pictures directory, exposed through a
 * FileProvider content Uri. On success, the activity returns that file as a one-element
 * ArrayList<Uri> under "intent_path" with RESULT_OK. Any other result goes back instead.
 */
package com.alridex.veda.helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CustomCameraActivity extends AppCompatActivity {
    String currentPhotoPath;
    static final int REQUEST_IMAGE_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dispatchTakePictureIntent();
    }

    /**
     * The camera is started only when some app handles ACTION_IMAGE_CAPTURE and the output file
     * was created. The camera needs a content Uri from FileProvider because it writes into this
     * app's private storage.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File: go back with the cancelled result
                finish();

            }
            Log.d("Image Capture", "Image path : "+currentPhotoPath);

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // getUriForFile requires a provider registered for this exact authority whose
                // paths cover the external Pictures directory.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.alridex.maitrischool.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * createTempFile inserts random digits between the prefix and ".jpg", so two captures in the
     * same second still get distinct files. currentPhotoPath is set here so onActivityResult can
     * return it.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path to return it once the photo is taken
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture for this request returns a path. A cancel or an error goes
        // through onBackPressed, which finishes the activity with the default cancelled result.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {

            returnFilePath();

        }else{
            onBackPressed();
        }
    }



    private void returnFilePath() {
        Intent back_intent = new Intent();
        ArrayList<Uri> file_path = new ArrayList<>();
        file_path.add(Uri.fromFile(new File(currentPhotoPath)));

        back_intent.putParcelableArrayListExtra("intent_path", file_path);
        setResult(RESULT_OK, back_intent);
        finish();
    }
}
