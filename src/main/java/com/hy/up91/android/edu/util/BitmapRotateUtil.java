/*
 * Helpers that turn a decoded photo upright. readDegree maps a file's EXIF orientation to 0, 90,
 * 180 or 270 degrees, and rotate builds a turned copy of a bitmap and frees the source.
 */
package com.hy.up91.android.edu.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.nd.hy.android.commons.util.LogUtil;

import java.io.IOException;

public final class BitmapRotateUtil {

    private BitmapRotateUtil() {
    }

    /**
     * The clockwise turn, in degrees, that the image's EXIF orientation asks for; 0 when it has
     * none or cannot be read.
     */
    public static int readDegree(String path) {
        try {
            // Only the three pure turns are mapped. A file with no orientation tag defaults to
            // NORMAL, and mirrored or transposed orientations also fall to 0, so those pictures
            // are shown without turning.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable or missing file is logged and treated as upright instead of failing
            // the caller.
            LogUtil.error(e);
            return 0;
        }
    }

    /** A copy of the bitmap turned clockwise by the given degrees; the source is recycled. */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // With filter true the turned pixels are smoothed. For 90 or 270 degrees the width and
        // height swap; for example, 1600 x 1200 becomes 1200 x 1600.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the source itself, as with 0 degrees, so recycling only when it
        // differs keeps the returned bitmap usable.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
