/*
 * Static helpers that turn Android URIs (file URIs, bare paths and content URIs) into names,
 * sizes, media details, hashes and file copies. Several methods first try uriToFile to treat the
 * URI as a local path and only then query or open it through the ContentResolver, while uriParse
 * turns a bare path string into a file URI. Many failures are caught, logged through writeLogger
 * and turned into a default such as null, 0, -1, false or an empty string. queryVideoId feeds both
 * isVideo and loadVideoThumbnail, and closeIo closes the streams and descriptors the others open.
 * The only shared state is the cached reflective logger method.
 */
package com.nd.android.file;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 文件操作公用类
 */
@Keep
public final class IMFileUtils {
    /**
     * Passed as the first argument to the reflectively found logger method.
     */
    private static final String TAG = "IMFileUtils";

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private IMFileUtils() {
    }

    /**
     * 获取文件名后缀
     * @param fileName 文件名
     * @return
     */
    @Nullable
    public static String getExtensionName(@Nullable String fileName) {
        // Null and empty names both give an empty string, so this branch never returns null.
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // The last dot is used, so "a.tar.gz" gives ".gz", which becomes "gz" once the dot is
        // stripped; "name." gives "" and ".bashrc" gives "bashrc".
        int dot = fileName.lastIndexOf(".");
        if (dot >= 0) {
            return fileName.substring(dot).replace(".", "");
        }
        // A name with no dot has no extension.
        return "";
    }

    /**
     * 文件信息
     */
    public static class FileInfo {
        /**
         * Package-private with no getters, so only code in this package can read name and size.
         */
        String name;
        long size;

        FileInfo(String name, long size) {
            this.name = name;
            this.size = size;
        }
    }

    /**
     * 获取uri的文件基本信息
     * 此方法操作数据库,在工作线程中调用
     * @param context
     * @param fileUri
     * @return
     */
    @WorkerThread
    @NonNull
    public static FileInfo getFileInfoByUri(@NonNull Context context, @NonNull Uri fileUri) {
        // A file URI or a scheme-less path is read straight from disk, and File.length() gives 0
        // for a missing file.
        File file = uriToFile(fileUri);
        String fileName = null;
        long fileSize = 0;
        if (file != null) {
            fileName = file.getName();
            fileSize = file.length();
        } else if (context != null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(fileUri, null, null, null, null);

                if (cursor != null) {
                    // If the cursor has no rows or lacks a column, the reads below throw, and the
                    // catch keeps the null name and zero size.
                    cursor.moveToFirst();
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    fileSize = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
                }

            } catch (Exception e) {
                e.printStackTrace();
                writeLogger("getFileInfoByUri uri=" + fileUri.toString() + " error=" + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // A FileInfo is always returned, but its name can be null when neither source supplied
        // one.
        return new FileInfo(fileName, fileSize);
    }

    /**
     * 获取视频uri的媒体基本信息
     * 此方法caller要在工作线程中调用
     * Duration   播放时长，以毫秒为单位
     * VideoWidth 视频宽度
     * VideoHeight 视频高
     */
    @WorkerThread
    @NonNull
    public static int[] getMediaInfoByUri(@NonNull Context context, @NonNull String fileUri) {
        // uriParse lets a plain path such as "/sdcard/a.mp4" work like a file URI.
        Uri mediaUri = uriParse(fileUri);
        MediaPlayer mp = new MediaPlayer();
        // The slots are duration in milliseconds, width, then height; a source with no video track
        // reports 0 for both sizes.
        int[] result = new int[]{0, 0, 0};//Duration,VideoWidth,VideoHeight
        try {
            mp.reset();
            mp.setDataSource(context, mediaUri);
            // prepare() is synchronous and blocks until the source is parsed, which is why callers
            // must be off the main thread.
            mp.prepare();
            result[0] = mp.getDuration();
            result[1] = mp.getVideoWidth();
            result[2] = mp.getVideoHeight();
            mp.stop();
        } catch (Exception e) {
            writeLogger("getMediaInfoByUri uri=" + fileUri + " error=" + e.getMessage());
            // Any failure replaces the array with null, so callers must check for null before
            // indexing.
            result = null;
        } finally {
            // The native player is released on both the success and the failure path.
            mp.release();
        }
        return result;
    }

    /**
     * 判断文件是否为gif动图
     * 此方法caller要在工作线程中调用
     * @param context
     * @param fileUri
     * @return
     */
    @WorkerThread
    public static boolean isGifFile(@NonNull Context context, @NonNull String fileUri) {
        InputStream input = null;
        boolean result = false;
        Uri mediaUri = uriParse(fileUri);
        try {
            input = context.getContentResolver().openInputStream(mediaUri);
            if (input != null) {
                // A read can return fewer than 3 bytes; the unfilled slots stay 0, so the text
                // cannot equal "gif" and the result stays false.
                byte[] head = new byte[3];    //读入前3个字节
                if (input.read(head) > -1) {
                    String headText = new String(head, "UTF-8");
                    // GIF data starts with "GIF87a" or "GIF89a", so the first three bytes read as
                    // "GIF" and the case-insensitive match succeeds.
                    if (headText.equalsIgnoreCase("gif")) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            writeLogger("isGifFile uri=" + fileUri + " error=" + e.getMessage());
        } finally {
            // Runs even when opening failed, and closeIo accepts the null stream.
            closeIo(input);
        }
        return result;
    }

    /**
     * 判断文件是否为图片文件
     * @param context
     * @param fileUri
     * @return
     */
    @WorkerThread
    public static boolean isPicture(@NonNull Context context, @NonNull String fileUri) {
        InputStream input = null;
        Uri mediaUri = uriParse(fileUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image header is decoded. outWidth and outHeight are -1 when the stream is not
        // a decodable image, and stay 0 when it cannot be opened; the check below needs both > 0.
        options.inJustDecodeBounds = true;
        try {
            input = context.getContentResolver().openInputStream(mediaUri);
            // Only bounds are decoded, so no pixel memory is allocated whatever the image size.
            BitmapFactory.decodeStream(input, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            writeLogger("isGifFile uri=" + fileUri + " error=" + e.getMessage());
        } finally {
            closeIo(input);
        }
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * 查询媒体库的视频文件Id
     * @param context
     * @param mediaUri
     * @return 返回视频文件对应的Id, 否则返回-1
     */
    @WorkerThread
    public static long queryVideoId(@NonNull Context context, @NonNull String mediaUri) {
        // Uri.parse keeps a scheme-less path, which uriToFile still accepts as a local file.
        Uri uri = Uri.parse(mediaUri);
        File file = uriToFile(uri);
        // For an existing local file, the MediaStore video row whose DATA column equals the
        // absolute path is looked up, for example "/sdcard/DCIM/a.mp4".
        if (file != null && file.exists()) {
            String path = file.getAbsolutePath();
            Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projections = {MediaStore.Video.Media._ID};
            String where = MediaStore.Video.Media.DATA + " = ?";
            String[] args = {path};
            Cursor cursor = context.getContentResolver().query(videoUri, projections, where, args, null);
            try {
                // No matching row falls through to the log call and the -1 result.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    return cursor.getLong(cursor.getColumnIndex(projections[0]));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            writeLogger("queryVideoId file query not found uri=" + mediaUri);
        } else {
            Cursor cursor = null;
            try {
                // The array only names the columns to read; the query below passes a null
                // projection, so every column is returned.
                String[] projections = {MediaStore.Video.Media._ID
                        , MediaStore.Video.Media.SIZE
                        , MediaStore.Video.Media.MIME_TYPE};
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    // getColumnIndexOrThrow throws when the size or MIME column is absent, which
                    // the catch turns into -1.
                    long filesize = cursor.getLong(cursor.getColumnIndexOrThrow(projections[1]));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(projections[2]));
                    int idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    // A missing _id column gives -1, so the first test cannot pass.
                    long id = idIndex < 0 ? -1 : cursor.getLong(idIndex);
                    // The media id is accepted only if it is positive, the MIME type starts with
                    // "video" and the size is positive.
                    if (id > 0 && !TextUtils.isEmpty(mimeType)
                            && mimeType.startsWith("video") && filesize > 0) {
                        return id;
                    }

                    // 文档类Uri从document_id("类型:id")中取id
                    String colName = "document_id";
                    // For a docId of "video:42", split(":") gives ["video", "42"] and the result
                    // is 42; a docId without a colon throws on index 1 and ends in the catch.
                    String docId = cursor.getString(cursor.getColumnIndex(colName));
                    if (!TextUtils.isEmpty(docId)
                            && !TextUtils.isEmpty(mimeType)
                            && mimeType.startsWith("video") && filesize > 0) {
                        return Long.parseLong(docId.split(":")[1]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                writeLogger("queryVideoId uri=" + mediaUri + " error=" + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached whenever no id was returned, including after a caught exception.
            writeLogger("queryVideoId content URI query not found uri=" + mediaUri);
        }
        // -1 is the not-found value, and isVideo treats every value below 1 as not a video.
        return -1;
    }

    /**
     * 判断文件是否为视频文件
     * 这个方法耗时,需要运行在工作线程中调用
     * @param context
     * @param fileUri
     * @return
     */
    @WorkerThread
    public static boolean isVideo(@NonNull Context context, @NonNull String fileUri) {
        long id = queryVideoId(context, fileUri);
        // An id of 0 also counts as not a video, since only positive ids pass.
        return id > 0;
    }


    /**
     * Uri对象解析
     * @param uriStr
     * @return
     */
    public static Uri uriParse(@NonNull String uriStr) {
        Uri uri = Uri.parse(uriStr);
        String uriScheme = uri.getScheme();
        if (TextUtils.isEmpty(uriScheme)) {
            //相对uri的绝对路径
            uri = Uri.fromFile(new File(uriStr));
        }
        return uri;
    }

    @Deprecated
    public static void closeInputStreamIo(Closeable c) {
        // Kept only as a forwarding name for closeIo.
        closeIo(c);
    }
    /**
     * 关闭流
     */
    public static void closeIo(Closeable c) {
        // A null argument is ignored, and an IOException from close is printed and swallowed, so
        // callers can use this in finally blocks.
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询Uri文件是否存在
     * @param context
     * @param mediaUri
     * @return
     */
    @WorkerThread
    public static boolean uriExists(@NonNull Context context, @NonNull String mediaUri) {
        // Null input returns false before any parsing.
        if (mediaUri == null) {
            return false;
        }
        Uri uri = uriParse(mediaUri);

        File file = uriToFile(uri);
        if (file != null) {
            // A local path counts only if it is a regular file, so a directory gives false.
            return file.isFile() && file.exists();
        }

        boolean exists = false;
        ParcelFileDescriptor fis = null;
        try {
            // Opening a read-only descriptor proves the content can be read; FileNotFoundException
            // or SecurityException leave exists false.
            fis = context.getContentResolver().openFileDescriptor(uri, "r");
            if (fis != null) {
                exists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            writeLogger("uriExists uri=" + uri.toString() + " error=" + e.getMessage());
        } finally {
            // ParcelFileDescriptor is Closeable, so the descriptor opened only as a probe is
            // released here.
            closeIo(fis);
        }
        return exists;
    }
    /**
     * 返回文件的大小
     * 此方法caller要在工作线程中调用
     * @param context
     * @param uri
     * @return 0代表uri不可读
     */
    @WorkerThread
    public static long getFileSize(@NonNull Context context, @NonNull Uri uri) {
        // A missing local file also yields 0 through File.length().
        File file = uriToFile(uri);
        if (file != null) {
            return file.length();
        }
        // Schemes other than content and file, such as http, skip straight to the 0 result.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // The query is outside any try, so an exception it throws reaches the caller instead
            // of becoming 0.
            Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.SIZE},
                    null, null, null);
            if (c != null) {
                try {
                    // An empty cursor falls through to the log call and 0.
                    if (c.moveToFirst()) {
                        return c.getLong(0);
                    }
                } finally {
                    c.close();
                }
            }
        }
        writeLogger("getFileSize return 0 uri=" + uri.toString());
        return 0;
    }

    /**
     * 返回文件名称
     * @param context
     * @param uri
     * @return
     */
    @Nullable
    public  static String getFileName(@NonNull Context context, @NonNull Uri uri) {
        // The scheme is read before the local-file check but used only for the content branch.
        File file = uriToFile(uri);
        String scheme = uri.getScheme();
        if (file != null) {
            return file.getName();
        }
        if ("content".equalsIgnoreCase(scheme)) {
            Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DISPLAY_NAME }, null, null, null);
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        return c.getString(0);
                    }
                } finally {
                    c.close();
                }
            }
        }
        writeLogger("getFileName return empty uri=" + uri.toString());
        // Failure gives an empty string rather than null.
        return "";
    }

    /**
     * Turns the digest bytes into lowercase hex, two characters per byte, so a 16-byte MD5 becomes
     * 32 characters.
     */
    private static String getHashString(byte[] hash)
    {
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            // Masking with 0xf handles negative bytes: for (byte) 0xAB, which is -85, b >> 4 is -6
            // and & 0xf gives 10, so "a"; b & 0xf gives 11, so "b", giving "ab".
            sb.append(Integer.toHexString((b >> 4) & 0xf));
            sb.append(Integer.toHexString(b & 0xf));
        }
        return sb.toString();
    }

    /**
     * 获取文件md5值
     * 此方法caller要在工作线程中调用
     * @param context
     * @param uri
     * @return
     * @throws IOException
     * @throws NoSuchAlgorithmException
     */
    @WorkerThread
    public static synchronized String getFileMD5byUri(@NonNull Context context, @NonNull Uri uri) throws IOException, NoSuchAlgorithmException {
        // The method is synchronized on the class, so concurrent hashing calls run one after
        // another; an open failure throws to the caller.
        InputStream fis = context.getContentResolver().openInputStream(uri);
        try {
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            // The loop stops once read returns -1, and a read of 0 bytes adds nothing to the
            // digest.
            while (numRead != -1) {
                numRead = fis.read(buffer);
                if (numRead > 0)
                    digest.update(buffer, 0, numRead);
            }
            // digest() finishes the hash over every byte read before it is converted to hex.
            return getHashString(digest.digest());
        }finally {
            closeIo(fis);
        }
    }

    /**
     * 本地真实文件对象
     * @param uri
     * @return 如果uri不是本地文件,那么返回null
     */
    @Nullable
    public static File uriToFile(Uri uri) {
        String uriScheme = uri.getScheme();
        // An empty scheme means a bare path, which is used as it stands; any scheme other than
        // "file" returns null.
        if (TextUtils.isEmpty(uriScheme)) {
            // "//www.w3schools.com/images/myw3schoolsimage.jpg"
            //相对uri的绝对路径
        } else {
            if (!"file".equalsIgnoreCase(uriScheme)) {
                return null;
            }
        }

        String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            return new File(path);
        }
        return null;
    }

    /**
     * 生成一个视频文件的缩略图
     * 此方法caller要在工作线程中调用
     * @param context
     * @param mediaUri 视频原文件
     * @return
     */
    @WorkerThread
    @Nullable
    public static Bitmap loadVideoThumbnail(@NonNull Context context, @NonNull Uri mediaUri) {
        try {
            // A MediaStore id gives the store's MINI_KIND thumbnail; otherwise an existing local
            // file is decoded directly at the smaller MICRO_KIND size.
            long videoId = queryVideoId(context, mediaUri.toString());

            if (videoId > 0) {
                return MediaStore.Video.Thumbnails.getThumbnail(
                        context.getContentResolver(), videoId,
                        MediaStore.Video.Thumbnails.MINI_KIND, null
                );
            } else {
                File file = uriToFile(mediaUri);
                if (file != null && file.exists()) {
                    return ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            writeLogger("loadVideoThumbnail uri=" + mediaUri.toString() + " error=" + e.getMessage());
        }
        // Null when no id was found, the file is missing or an exception was caught.
        return null;
    }
    /**
     * 将位图保存到文件
     * 此方法caller要在工作线程中调用
     * @param bitmap
     * @param destFile
     * @return
     */
    @WorkerThread
    public static boolean bitmapToFile(@NonNull Bitmap bitmap, @NonNull File destFile) {
        FileOutputStream fos = null;
        boolean result = false;
        // Only registers destFile for deletion when the VM exits normally; the file is still
        // written now.
        destFile.deleteOnExit();
        try {
            fos = new FileOutputStream(destFile);
            // Always written as JPEG at quality 80, whatever the destination name; compress
            // returns false when encoding fails.
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeIo(fos);
        }

        return result;
    }

    /**
     * Uri对象内容拷贝到文件
     * 此方法caller要在工作线程中调用
     * @param context
     * @param uri
     * @param destFile
     * @return
     */
    @WorkerThread
    public static boolean copyUriToFile(@NonNull Context context, @NonNull Uri uri, @NonNull File destFile) {
        boolean result = false;
        InputStream is = null;
        FileOutputStream out = null;
        // The temp file sits in the same directory as the target, for example "photo.jpg" plus a
        // UUID plus ".tmp", so the final step is a rename within one directory.
        File tempFile = new File(destFile.getParentFile(), destFile.getName() + UUID.randomUUID().toString() + ".tmp");
        try {
            is = context.getContentResolver().openInputStream(uri);
            // A null input stream makes the read loop throw, which the catch reports as a false
            // result.
            out = new FileOutputStream(tempFile);
            final byte[] buffer = new byte[4096];
            int readBytes = 0;
            while ((readBytes = is.read(buffer)) != -1) {
                out.write(buffer, 0, readBytes);
            }
            out.flush();

            // The output is closed before the rename so that all written bytes are on disk under
            // the temp name.
            closeInputStreamIo(out);
            // The old target is deleted first because File.renameTo can fail when the destination
            // already exists.
            destFile.delete();
            // The overall result is whether the rename succeeded.
            result = tempFile.renameTo(destFile);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            writeLogger("copyUriToFile uri=" + uri.toString() + " destfile=" + destFile.getAbsolutePath() + " fail error=" + e.getMessage());
        } finally {
            closeIo(is);
            // This repeats the close already done above. Closing a FileOutputStream a second time
            // does nothing, so both paths end with the stream closed. A temp file left by a failed
            // copy or rename is deleted.
            closeIo(out);
            if (!result) {
                tempFile.delete();
            }
        }
        return result;
    }

    /**
     * 获取JPG、JPEG格式图片的ExifInterface
     * 此方法耗时,caller要在工作线程中调用
     * @param context
     * @param mediaUri
     * @return
     */
    public static ExifInterface getImageExifInterface(@NonNull Context context, @NonNull Uri mediaUri) {
        InputStream input = null;
        ExifInterface exif = null;
        long st = System.currentTimeMillis();
        try {
            // Before API 24 only the path constructor exists, so only URIs whose path is a real
            // filesystem path can be read; others fail and return null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                exif = new ExifInterface(mediaUri.getPath());
            } else {
                input = context.getContentResolver().openInputStream(mediaUri);
                exif = new ExifInterface(input);
                writeLogger("new ExifInterface time=" + (System.currentTimeMillis() - st));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            writeLogger("getImageExifInterface uri=" + mediaUri.toString() + " error=" + ex.getMessage());
        } finally {
            closeIo(input);
        }
        // The elapsed time from st is logged on both the success and the failure path.
        writeLogger("getImageExifInterface time=" + (System.currentTimeMillis() - st));
        return exif;
    }

    /**
     * 获取图片的BitmapFactory.Options
     * 此方法caller要在工作线程中调用
     * @param context
     * @param mediaUri
     * @return
     */
    public static BitmapFactory.Options decodeBitmapOptionsByUri(@NonNull Context context, @NonNull Uri mediaUri) {
        InputStream input = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded: outWidth and outHeight become -1 for undecodable data and
        // stay 0 if the stream cannot be opened.
        options.inJustDecodeBounds = true;
        try {
            input = context.getContentResolver().openInputStream(mediaUri);
            BitmapFactory.decodeStream(input, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            writeLogger("decodeBitmapOptionsByUri uri=" + mediaUri.toString() + " error=" + e.getMessage());
        } finally {
            closeIo(input);
        }
        return options;
    }

    /**
     * Filled lazily on the first call and reused afterwards; a lookup race between threads only
     * repeats the same lookup.
     */
    private static Method loggerMethod;
    private static void writeLogger(String msg) {
        try {
            Class clazz = null;
            // If the logger class cannot be found, the exception is printed and loggerMethod stays
            // null, so every later call retries the lookup.
            if (loggerMethod == null) {
                clazz = Class.forName("com.nd.smartcan.commons.util.logger.Logger");
                loggerMethod = clazz.getMethod("w", String.class, String.class);
            }
            if (loggerMethod != null) {
                // The static logger method is invoked with a null receiver and the arguments TAG
                // and msg.
                loggerMethod.invoke(null, TAG, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
