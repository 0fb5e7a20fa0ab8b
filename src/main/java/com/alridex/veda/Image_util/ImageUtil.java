/*
 * Shrinks a photo file: compressImage reads the original's bounds, picks a target size with the
 * longer side capped at 1280, decodes a subsampled bitmap, scales it onto a new canvas, applies
 * the EXIF rotation and writes a JPEG under the app's external pictures folder.
 * calculateInSampleSize takes its source size from the first, bounds-only decode, so that pass
 * must run before it. convertToJpg re-encodes a path as JPEG into one fixed file, and the last two
 * methods only log a file's pixel size and byte length.
 */
package com.alridex.veda.Image_util;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ImageUtil {

    /**
     * Returns a new file in the temp folder, or null if that folder cannot be created; extension
     * only names the file, since the content is always JPEG at quality 100.
     */
    public static File compressImage(File imageFile,String extension) {

        // In the scaling below the longer side ends at 1280 in either orientation; 720 is used as
        // a width only when the ratio equals maxRatio exactly.
        float maxHeight = 1280.0f;
        float maxWidth = 720.0f;


        // check size of original image
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        Bitmap bm = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bmOptions);

        int actualHeight = bmOptions.outHeight;
        int actualWidth = bmOptions.outWidth;

        // Forcing zero to one keeps the divisions below from dividing by zero when the file could
        // not be read.
        if (actualHeight == 0) {actualHeight = 1;}
        if (actualWidth == 0) {actualWidth = 1;}

        // Both operands are int, so the ratio is whole before widening: 4000 by 3000 gives 1.0,
        // above 0.5625, and the second branch yields 1280 by 960; 3000 by 4000 gives 0.0 and the
        // first branch yields 960 by 1280.
        float imgRatio = actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxHeight / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxHeight;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

        // Reads outWidth and outHeight while they still hold the original size, so this must stay
        // before the full decode, which overwrites them.
        bmOptions.inSampleSize = calculateInSampleSize(bmOptions, (int)maxWidth, (int)maxHeight);
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inPurgeable = true;
        bmOptions.inInputShareable = true;
        bmOptions.inTempStorage = new byte[16 * 1024];

        try {
            // After this decode, outWidth and outHeight describe the subsampled bitmap, which the
            // scale ratios below divide by.
            bm = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bmOptions);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }


        Bitmap scaledBitmap;
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
            scaledBitmap = null;
        }


        // Maps the decoded bitmap onto the target: one decoded at 1333 by 1000 toward 1280 by 960
        // gives ratioX ≈ 0.96.
        float ratioX = actualWidth / (float) bmOptions.outWidth;
        float ratioY = actualHeight / (float) bmOptions.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The bitmap is drawn centred and the matrix scales about that same centre, so its edges
        // land on the canvas edges.
        canvas.drawBitmap(bm, middleX - bm.getWidth() / 2, middleY - bm.getHeight() / 2, new Paint(
                Paint.FILTER_BITMAP_FLAG));


        ExifInterface exif;
        try {
            exif = new ExifInterface(imageFile.getAbsolutePath());
            // Orientation comes from the original file, since a Bitmap holds no EXIF; values other
            // than the three rotations, flips included, leave the matrix as identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);

            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);

            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);

            }
            // Rotation runs after scaling, so 90 and 270 swap width and height, e.g. 1280 by 960
            // becomes 960 by 1280; on IOException the unrotated bitmap is kept.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                    matrix, true);
        } catch (IOException e) {
            e.printStackTrace();

        }


        File filesDir = (new ContextWrapper(AppController.getInstance().getApplicationContext())).getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File directory = new File(filesDir + AppConstants.TEMP_FILES_PATH);//For Storing File
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                return null;
            }
        }

        // A random UUID name stops repeated calls from overwriting earlier results; if the stream
        // cannot be opened the path is still returned.
        File file_out = new File(filesDir + AppConstants.TEMP_FILES_PATH + UUID.randomUUID().toString() + extension);
        FileOutputStream out;
        try {
            out = new FileOutputStream(file_out);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }

        return file_out;

    }

    /**
     * Starts from the smaller rounded side ratio, then raises it until the sampled pixel count is
     * at most twice the requested area. For 4000 by 3000 against 720 by 1280: ratios 2 and 6 give
     * 2, and 12,000,000 / 4 exceeds the cap of 1,843,200, so it steps to 3, where about 1,333,333
     * fits.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){

        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        if (height>reqHeight||width>reqWidth){
            final int heightRatio = Math.round((float)height / (float)reqHeight);
            final int widthRatio = Math.round((float)width/(float)reqWidth);
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        float totalPixels = (float) width*(float) height;

        float totalReqPixelsCap = 2*(float) reqWidth*(float) reqHeight;

        while ((totalPixels /(sampleSize*sampleSize))>totalReqPixelsCap){
            sampleSize++;
        }
        return sampleSize;
    }



    /**
     * Decodes imagePath at full size and writes it as JPEG quality 100 to one fixed name in the
     * temp folder, so each call replaces the previous output; returns null only if the folder
     * cannot be created.
     */
    public static File convertToJpg(File imageFile, String imagePath) {

        File filesDir = (new ContextWrapper(AppController.getInstance().getApplicationContext())).getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File directory = new File(filesDir + AppConstants.TEMP_FILES_PATH);//For Storing File
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                return null;
            }
        }

        File file_out = new File(filesDir + AppConstants.TEMP_FILES_PATH + ".jpg");
        FileOutputStream out;
        try {
            out = new FileOutputStream(file_out);
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }
        return file_out;

    }

    /**
     * Logs the pixel dimensions, then the byte size, and returns nothing.
     */
    public static void checkImageHW(String mCurrentPhotoPath){
        // Read the image dimensions without decoding its pixels
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);

        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        Log.d("Image utils","File HW : "+photoH+", width :"+photoW);

        calculateImageSize(mCurrentPhotoPath);

    }

    /**
     * File.length gives 0 for a missing path rather than throwing.
     */
    public static void calculateImageSize(String mCurrentPhotoPath){
        File file = new File(mCurrentPhotoPath);
        Log.d("Image utils","File Image Size : "+file.length());
    }

}
