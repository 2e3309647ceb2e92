/*
 * Checks IMFileUtils against real files in the app's files directory, reached as file paths or
 * file URIs and also as content URIs served by TestFileProvider. setUp registers that provider and
 * writes the five-byte text file that every test shares. The jpeg helper encodes a solid red
 * bitmap so the picture, bounds and Exif checks read genuine JPEG data, which the native graphics
 * mode makes possible. A second provider imitates a document provider to test how a video id is
 * found without an _id column.
 */
package com.nd.android.file;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import testutil.TestFileProvider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IMFileUtilsTest {

    private Context context;
    private File dir;
    private File text;

    /** Answers like a document provider: a document id, size and type, and no _id column. */
    public static class DocumentProvider extends TestFileProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"document_id",
                    MediaStore.Video.Media.SIZE, MediaStore.Video.Media.MIME_TYPE});
            // The id 77 sits after the colon in the document id, and the URI used in the test
            // carries the same id percent-encoded.
            cursor.addRow(new Object[]{"video:77", 1024L, "video/mp4"});
            return cursor;
        }
    }

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // Registering under TestFileProvider.AUTHORITY lets the content URIs from uriOf resolve to
        // files in this directory.
        Robolectric.setupContentProvider(TestFileProvider.class, TestFileProvider.AUTHORITY);
        dir = context.getFilesDir();
        // The double extension checks that getExtensionName returns only gz, not tar.gz.
        text = new File(dir, "notes.tar.gz");
        // Five bytes of content, which is the size the tests expect from every lookup path.
        Files.write(text.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
    }

    private File jpeg(String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void namesSizesAndInfoOfFileAndContentUris() {
        Uri content = TestFileProvider.uriOf(text);
        assertEquals("gz", IMFileUtils.getExtensionName(text.getName()));
        // A name without a dot yields an empty extension.
        assertEquals("", IMFileUtils.getExtensionName("README"));
        assertEquals("notes.tar.gz", IMFileUtils.getFileName(context, Uri.fromFile(text)));
        assertEquals("notes.tar.gz", IMFileUtils.getFileName(context, content));
        assertEquals(5, IMFileUtils.getFileSize(context, Uri.fromFile(text)));
        assertEquals(5, IMFileUtils.getFileSize(context, content));
        IMFileUtils.FileInfo info = IMFileUtils.getFileInfoByUri(context, content);
        assertEquals("notes.tar.gz", info.name);
        assertEquals(5, info.size);
        assertTrue(IMFileUtils.uriExists(context, text.getAbsolutePath()));
        assertTrue(IMFileUtils.uriExists(context, content.toString()));
    }

    @Test
    public void missingFileAndOtherSchemes() {
        File missing = new File(dir, "missing.txt");
        assertFalse(IMFileUtils.uriExists(context, Uri.fromFile(missing).toString()));
        // A directory path is not reported as existing.
        assertFalse(IMFileUtils.uriExists(context, dir.getAbsolutePath()));
        Uri web = Uri.parse("https://localhost/a.jpg");
        // For an https URI the helpers return null, an empty name and size 0 rather than failing.
        assertNull(IMFileUtils.uriToFile(web));
        assertEquals("", IMFileUtils.getFileName(context, web));
        assertEquals(0, IMFileUtils.getFileSize(context, web));
        assertFalse(IMFileUtils.isPicture(context, missing.getAbsolutePath()));
    }

    @Test
    public void gifAndPictureChecks() throws IOException {
        // The .bin name shows that GIF detection goes by the file's leading GIF89a bytes, not by
        // its extension.
        File gif = new File(dir, "a.bin");
        Files.write(gif.toPath(), "GIF89a".getBytes(StandardCharsets.US_ASCII));
        File photo = jpeg("photo.jpg", 40, 30);
        assertTrue(IMFileUtils.isGifFile(context, gif.getAbsolutePath()));
        assertFalse(IMFileUtils.isGifFile(context, photo.getAbsolutePath()));
        assertTrue(IMFileUtils.isPicture(context, TestFileProvider.uriOf(photo).toString()));
        assertFalse(IMFileUtils.isPicture(context, text.getAbsolutePath()));
    }

    @Test
    public void md5OfContent() throws Exception {
        // The expected value is the hex MD5 digest of the shared text file's content, read through
        // its content URI.
        assertEquals("5d41402abc4b2a76b9719d911017c592",
                IMFileUtils.getFileMD5byUri(context, TestFileProvider.uriOf(text)));
    }

    @Test
    public void copiesUriAndBitmapToFiles() throws IOException {
        File copy = new File(dir, "copy.txt");
        // The target already holds longer content, so byte equality afterwards shows the copy
        // replaces it instead of writing over a prefix.
        Files.write(copy.toPath(), "old content".getBytes(StandardCharsets.UTF_8));
        assertTrue(IMFileUtils.copyUriToFile(context, TestFileProvider.uriOf(text), copy));
        assertArrayEquals(Files.readAllBytes(text.toPath()), Files.readAllBytes(copy.toPath()));
        // A missing source makes the copy return false.
        assertFalse(IMFileUtils.copyUriToFile(context, Uri.fromFile(new File(dir, "none")), new File(dir, "x")));

        Bitmap bitmap = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
        File out = new File(dir, "bitmap.jpg");
        assertTrue(IMFileUtils.bitmapToFile(bitmap, out));
        Bitmap read = BitmapFactory.decodeFile(out.getAbsolutePath());
        assertEquals(12, read.getWidth());
        assertEquals(8, read.getHeight());
    }

    @Test
    public void boundsAndExifOfImage() throws IOException {
        File photo = jpeg("turned.jpg", 64, 48);
        ExifInterface writer = new ExifInterface(photo.getAbsolutePath());
        // Only the orientation tag changes; the stored pixels stay 64x48.
        writer.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        writer.saveAttributes();

        BitmapFactory.Options options = IMFileUtils.decodeBitmapOptionsByUri(context, TestFileProvider.uriOf(photo));
        // The decoded bounds are the stored 64x48, not swapped for the 90 degree rotation.
        assertEquals(64, options.outWidth);
        assertEquals(48, options.outHeight);
        ExifInterface exif = IMFileUtils.getImageExifInterface(context, Uri.fromFile(photo));
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90,
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        // A missing image gives null rather than an exception.
        assertNull(IMFileUtils.getImageExifInterface(context, Uri.fromFile(new File(dir, "none.jpg"))));
    }

    @Test
    public void videoIdOfDocumentUriWithoutIdColumn() {
        Robolectric.setupContentProvider(DocumentProvider.class, "test.documents");
        String uri = "content://test.documents/document/video%3A77";
        // With no _id column, the id 77 must come from the document id.
        assertEquals(77, IMFileUtils.queryVideoId(context, uri));
        assertTrue(IMFileUtils.isVideo(context, uri));
    }
}
