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
import android.os.Looper;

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
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import testutil.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

    private static CropImageActivity start(Intent intent) {
        return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    }

    private static Intent cropping(File file) {
        return new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("mCropUri", Uri.fromFile(file).toString());
    }

    /** 1600 x 1200, red above blue, stored with an EXIF turn of 90 degrees. */
    private static File turnedPhoto() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 1600, 600, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(0, 600, 1600, 1200, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return file;
    }

    @Test
    public void loadsTurnsCropsAndSavesAvatar() throws IOException {
        final CropImageActivity activity = start(cropping(turnedPhoto()));
        Ui.until(() -> activity.mCropView.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) activity.mCropView.getDrawable()).getBitmap();
        assertEquals(600, shown.getWidth());
        assertEquals(800, shown.getHeight());

        activity.tvCommit.performClick();
        Ui.until(() -> activity.avatarUri != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());

        Bitmap avatar = BitmapFactory.decodeFile(activity.avatarUri.getPath());
        assertEquals(ImageConstants.AVATAR_SIZE, avatar.getWidth());
        assertEquals(ImageConstants.AVATAR_SIZE, avatar.getHeight());
        int left = avatar.getPixel(20, ImageConstants.AVATAR_SIZE / 2);
        int right = avatar.getPixel(ImageConstants.AVATAR_SIZE - 20, ImageConstants.AVATAR_SIZE / 2);
        assertTrue(Color.blue(left) > 200 && Color.red(left) < 60);
        assertTrue(Color.red(right) > 200 && Color.blue(right) < 60);
    }

    @Test
    public void backButtonCloses() throws IOException {
        CropImageActivity activity = start(cropping(turnedPhoto()));
        activity.mBtnBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPictureOrWithUndecodableFileShowsMessageAndCloses() throws IOException {
        final CropImageActivity noExtra = start(new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class));
        String loadErr = noExtra.getString(R.string.mine_file_load_err);
        Ui.until(() -> loadErr.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(noExtra.isFinishing());

        ShadowToast.reset();
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(text.toPath(), "not a picture".getBytes("UTF-8"));
        final CropImageActivity undecodable = start(cropping(text));
        Ui.until(() -> loadErr.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(undecodable.isFinishing());
    }
}
