/*
 * Robolectric tests of the avatar crop screen. Each test writes a generated picture and starts
 * CropImageActivity with the picture's Uri in the mCropUri extra. It then waits through Ui.until
 * for the load, presses done or back, and checks the result Intent, the saved 200 x 200 file or
 * the error toast. Real graphics are used so pixel colours can be read back, and the colour checks
 * use wide thresholds to tolerate JPEG noise and scaling.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.hy.up91.android.edu.util.constant.ImageConstants;
import com.nd.up91.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import testutil.TestFileProvider;
import testutil.Ui;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics make Bitmap, Canvas and compress do real pixel work, which the colour assertions
 * need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

    /**
     * setup drives the activity through create, start and resume, so loading has begun when this
     * returns.
     */
    private static CropImageActivity start(Intent intent) {
        return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    }

    /**
     * Passes the picture as a file Uri string; the gated test passes a content Uri instead.
     */
    private static Intent cropping(File file) {
        return new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("mCropUri", Uri.fromFile(file).toString());
    }

    /** Serves files like TestFileProvider once the test opens its gate. */
    public static class GatedProvider extends TestFileProvider {
        /**
         * The gate starts closed. A single countDown lets every waiting and later openFile
         * through.
         */
        final CountDownLatch gate = new CountDownLatch(1);

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                // Waits until the gate opens; an interrupt while waiting is reported as
                // FileNotFoundException.
                gate.await();
            } catch (InterruptedException e) {
                throw new FileNotFoundException();
            }
            return super.openFile(uri, mode);
        }
    }

    /** A red picture with a blue rectangle, saved as a file of the cache folder. */
    private static File picture(String name, int width, int height, int left, int top, int right, int bottom)
            throws IOException {
        // The bitmap is filled red in ARGB_8888, then the blue rectangle from (left, top) to
        // (right, bottom) is drawn, so each region's colour is known exactly before encoding.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        new Canvas(bitmap).drawRect(left, top, right, bottom, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the file name. A .png is lossless and ignores the quality;
            // anything else is JPEG at 95.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Done once the picture shows; the screen finishes handing back the avatar, 200 x 200. */
    private static Bitmap cropWhenShown(CropImageActivity activity) {
        // Done is pressed only after the picture shows, since pressing earlier gives the crop
        // error instead, as doneBeforeLoadFailsThenDoneAfterLoadCrops checks.
        Ui.until(() -> activity.mCropView.getDrawable() != null);
        activity.tvCommit.performClick();
        Ui.until(activity::isFinishing);
        assertEquals(RESULT_OK, shadowOf(activity).getResultCode());
        // The returned data must be the same Uri the screen recorded in avatarUri, and the file
        // behind it is decoded to check its size.
        assertEquals(activity.avatarUri, shadowOf(activity).getResultIntent().getData());
        Bitmap avatar = BitmapFactory.decodeFile(activity.avatarUri.getPath());
        assertEquals(ImageConstants.AVATAR_SIZE, avatar.getWidth());
        assertEquals(ImageConstants.AVATAR_SIZE, avatar.getHeight());
        return avatar;
    }

    /** 1600 x 1200, red above blue, stored with an EXIF turn of 90 degrees. */
    private static File turnedPhoto() throws IOException {
        // Rows 600 to 1200 are blue and the top half is red. After the 90-degree clockwise turn
        // the top moves to the right, so the upright picture is blue on the left and red on the
        // right.
        File file = picture("photo.jpg", 1600, 1200, 0, 600, 1600, 1200);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        // Only the tag changes; the pixels stay 1600 x 1200, so any turning must come from the
        // screen reading EXIF.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return file;
    }

    @Test
    public void loadsTurnsCropsAndSavesAvatar() throws IOException {
        final CropImageActivity activity = start(cropping(turnedPhoto()));
        Ui.until(() -> activity.mCropView.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) activity.mCropView.getDrawable()).getBitmap();
        // The turned picture is 1200 x 1600, and the test expects it shown at half that size. The
        // width being the shorter side also shows that the turn happened.
        assertEquals(600, shown.getWidth());
        assertEquals(800, shown.getHeight());

        Bitmap avatar = cropWhenShown(activity);
        // Samples 20 pixels in from each side on the middle row, far from the blue-red boundary in
        // the centre.
        int left = avatar.getPixel(20, ImageConstants.AVATAR_SIZE / 2);
        int right = avatar.getPixel(ImageConstants.AVATAR_SIZE - 20, ImageConstants.AVATAR_SIZE / 2);
        // Blue on the left and red on the right confirm a clockwise turn. An unturned crop would
        // be red above blue, and a counter-clockwise turn would give the mirror of this.
        assertTrue(Color.blue(left) > 200 && Color.red(left) < 60);
        assertTrue(Color.red(right) > 200 && Color.blue(right) < 60);
    }

    @Test
    public void widePictureGivesAvatarOfItsMiddleSquare() throws IOException {
        // Blue is the middle 1080 x 1080 square; a wider cut would bring red to the avatar's sides.
        Bitmap avatar = cropWhenShown(start(cropping(picture("wide.png", 1920, 1080, 420, 0, 1500, 1080))));
        // x = 3 and x = 196 sit 3 pixels from each edge, where any red taken from outside the
        // middle square would show first.
        for (int x : new int[]{3, ImageConstants.AVATAR_SIZE - 4}) {
            int pixel = avatar.getPixel(x, ImageConstants.AVATAR_SIZE / 2);
            assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 60);
        }
    }

    @Test
    public void doneBeforeLoadFailsThenDoneAfterLoadCrops() throws IOException {
        // Registers the gated provider under TestFileProvider.AUTHORITY, so the content Uri built
        // by uriOf reaches it and the load waits on the gate.
        GatedProvider provider = Robolectric.setupContentProvider(GatedProvider.class, TestFileProvider.AUTHORITY);
        CropImageActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("mCropUri", TestFileProvider.uriOf(turnedPhoto()).toString()));
        // Done is pressed while the load is still blocked, so there is no picture to cut.
        activity.tvCommit.performClick();
        String cropErr = activity.getString(R.string.mine_file_crop_err);
        Ui.until(() -> cropErr.equals(ShadowToast.getTextOfLatestToast()));
        // Opening the gate lets the blocked load finish; cropWhenShown then waits for the picture
        // and crops normally on the same activity.
        provider.gate.countDown();
        cropWhenShown(activity);
    }

    @Test
    public void backButtonCloses() throws IOException {
        CropImageActivity activity = start(cropping(turnedPhoto()));
        // Back is pressed without waiting for the load, and the screen is expected to be finishing
        // at once.
        activity.mBtnBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPictureOrWithUndecodableFileShowsMessageAndCloses() throws IOException {
        // An Intent with no mCropUri extra at all gives the load error toast, and the screen
        // finishes.
        final CropImageActivity noExtra = start(new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class));
        String loadErr = noExtra.getString(R.string.mine_file_load_err);
        Ui.until(() -> loadErr.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(noExtra.isFinishing());

        // Clears the first toast so the next wait cannot pass on the earlier message, which has
        // the same text.
        ShadowToast.reset();
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        // A file that exists and reads fine but decodes to no bitmap takes the same error path as
        // a missing extra.
        Files.write(text.toPath(), "not a picture".getBytes("UTF-8"));
        final CropImageActivity undecodable = start(cropping(text));
        Ui.until(() -> loadErr.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(undecodable.isFinishing());
    }
}
