/*
 * Bitmap file helpers. getPath resolves a file or content Uri to a filesystem path, scaleBitmap
 * resizes, and saveBitmap writes a JPEG under the app's private files folder and hands back a file
 * Uri for it.
 */
package com.hy.up91.android.edu.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * The file path of a file Uri, or of a media Uri whose provider knows it; "" when there is
     * none.
     */
    public static String getPath(Context context, Uri uri) {
        // File Uris carry the path directly. Every other scheme is asked of its content provider
        // through the DATA column. uri must not be null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // A provider that rejects the query or lacks the column throws a RuntimeException,
            // which is treated the same as finding no row.
            path = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Callers get "" rather than null when there is no path, including when the DATA column
        // holds null.
        return path == null ? "" : path;
    }

    /**
     * Scales to exactly width x height with filtering, so a different aspect ratio stretches the
     * picture.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Writes the bitmap as a JPEG file in the app's storage and returns its Uri. */
    public static Uri saveBitmap(Context context, Bitmap bitmap) throws IOException {
        // Avatars go into an avatar folder under getFilesDir. The folder is created on first use,
        // and a failure to create it is reported as an IOException.
        File dir = new File(context.getFilesDir(), "avatar");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The name holds the current time in milliseconds, so each save normally gets a new file;
        // two saves in the same millisecond would write the same file.
        File file = new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            // Writes JPEG at quality 90. compress returning false is turned into an IOException,
            // and the stream is closed either way.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }
}
