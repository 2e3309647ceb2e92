/*
 * Loading starts in initData: the source Uri is read from the intent, and LoadImageTask decodes a
 * downsampled bitmap, turns it by the rotation read from the source file and shows it in the
 * CutAvatarView. Tapping commit starts CropTask, which clips the view's frame, resizes the result
 * to AVATAR_SIZE, saves it and stores the saved Uri in avatarUri. The isCropping flag ties onClick
 * to CropTask's callbacks so only one crop runs at a time. The decoded bitmap lives in a field
 * shared by the load task and onDestroy, which recycles it.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.util.BitmapRotateUtil;
import com.hy.up91.android.edu.util.ImageUtil;
import com.hy.up91.android.edu.util.constant.ImageConstants;
import com.hy.up91.android.edu.view.widget.CutAvatarView;
import com.nd.hy.android.commons.util.LogUtil;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.up91.app.R;

import java.io.File;
import java.io.InputStream;

/**
 * Crops the image at the "mCropUri" extra and saves the result, whose Uri is handed back as the
 * data of the RESULT_OK result.
 */
public class CropImageActivity extends AssistActivity implements View.OnClickListener {
    /** 用于裁剪的图片URI */
    private Uri sourceUri;

    /** 裁剪结果的图片URI */
    Uri avatarUri;

    @InjectView(R.id.src_img)
    CutAvatarView mCropView;

    @InjectView(R.id.btn_back)
    ImageView mBtnBack;

    @InjectView(R.id.tv_commit)
    TextView tvCommit;

    @InjectView(R.id.pb_loading)
    ProgressBarCircularIndeterminate pbLoading;

    /**
     * Longest side the decoder aims for; decodeSampledBitmap picks a power-of-two sample size from
     * it.
     */
    final int maxSize = 720;

    private int status = 0;

    private boolean isFinished = false;

    private Bitmap bitmap = null;

    /**
     * Last CropTask started; onClick reads it together with isCropping to ignore repeated commits.
     */
    private SafeAsyncTask task;

    // 标识是否在裁剪中
    private boolean isCropping = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_crop;
    }

    @Override
    protected void initData(Bundle savedState) {
        // parseIntent runs first because LoadImageTask reads the sourceUri it sets.
        parseIntent();
        bindListeners();
        new LoadImageTask().execute();
    }

    private void parseIntent() {
        // Without the extra there is nothing to crop, so a message is shown and the activity
        // finishes.
        if (getIntent() == null || !getIntent().hasExtra("mCropUri")) {
            showMessage("portrait_no_picture");
            finish();
            return;
        }
        sourceUri = Uri.parse(getIntent().getStringExtra("mCropUri"));
    }

    private void bindListeners() {
        // 取消
        mBtnBack.setOnClickListener(this);
        // 提交（同时进行裁剪）
        tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_commit:
                // While a crop is running, extra taps are ignored. On success isCropping stays
                // true, so taps during the 200 ms before finishing are dropped too.
                if (task != null && isCropping) {
                    return;
                }
                task = new CropTask();
                task.execute();
                break;
            default:
                break;
        }
    }

    /**
     * 读取图片<br>
     * 注意：<b>此方法不能在UI线程中调用</b>
     */
    private Bitmap decodeSampledBitmap(Uri uri) {
        // Decodes in two passes, the first reading only the size, and returns null if anything
        // throws.
        Bitmap bitmap;
        try {
            InputStream inputStream = getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 仅获取bitmap大小
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            // The first pass consumes the stream, so a new one is opened for the real decode.
            inputStream.close();

            // 控制图片最大尺寸
            int radio = 1;
            if (options.outHeight > this.maxSize || options.outWidth > this.maxSize) {
                // Rounds log base 0.5 of maxSize/longest side to the nearest power of two. For a
                // 3000 px side, 720/3000 = 0.24 gives about 2.06, rounds to 2, so the sample size
                // is 4 and the side decodes to 750. A side of 1000 gives about 0.47, rounds to 0,
                // and stays full size.
                radio = (int) Math
                        .pow(2.0, Math.round(Math.log(this.maxSize
                                / (double) Math.max(options.outHeight, options.outWidth))
                                / Math.log(0.5)));
            }

            // 解析bitmap
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = radio;
            inputStream = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);
            inputStream.close();

        } catch (Exception e) {
            LogUtil.error(e);
            bitmap = null;
        }
        return bitmap;
    }

    /** 加载图片 */
    class LoadImageTask extends SafeAsyncTask<Integer> {

        @Override
        protected void onResult(Integer result) throws Exception {
            showLoadResult(result);
        }

        @Override
        public Integer call() throws Exception {
            return loadImage();
        }

        /**
         * Returns 0 when a bitmap was decoded and -1 otherwise; showLoadResult relies on these
         * codes.
         */
        public Integer loadImage() throws Exception {
            bitmap = decodeSampledBitmap(sourceUri);
            if (bitmap != null) {
                // 若图片原文件存在，则根据原图角度设置bitmap
                File file = new File(ImageUtil.getPath(CropImageActivity.this, sourceUri));
                // Rotation is applied only when the Uri resolves to a file path that exists and
                // its stored angle is positive.
                if (file != null && file.exists()) {
                    int rotate = BitmapRotateUtil.readDegree(file.getAbsolutePath());
                    if (rotate > 0) {
                        bitmap = BitmapRotateUtil.rotate(bitmap, rotate);
                    }
                }
                return 0;
            }
            return -1;
        }

        @Override
        protected void onPreExecute() throws Exception {
            pbLoading.show();
        }

        protected void showLoadResult(Integer result) throws Exception {
            pbLoading.hide();
            // On 0 the decoded field bitmap goes to the crop view; on any other code the activity
            // closes.
            if (result == 0) {
                mCropView.setImageBitmap(bitmap);
            } else {
                showMessage(getResources().getString(R.string.mine_file_load_err));
                finish();
            }
        }

        @Override
        protected void onError(Exception e) throws RuntimeException {
            pbLoading.hide();
            showMessage(getResources().getString(R.string.mine_file_load_err));
            // A decode that throws also closes the screen, but 200 ms later instead of at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);
        }

        @Override
        protected void onCancelled() throws RuntimeException {
            pbLoading.hide();
        }
    }

    /** 裁剪图片，并生成文件 */
    class CropTask extends SafeAsyncTask<Integer> {

        @Override
        protected void onResult(Integer result) throws Exception {
            showCropResult(result);
        }

        @Override
        public Integer call() throws Exception {
            return cropImage();
        }

        /**
         * Returns -1 when the view gives no clip; otherwise it saves the image and returns 0. This
         * local bitmap shadows the loaded-image field, so the field is left untouched.
         */
        public Integer cropImage() throws Exception {
            // 根据图片预览裁剪框截取后的结果
            Bitmap output = mCropView.clip(false);
            if (output == null) {
                return -1;
            }

            // 最终图片大小重置
            Bitmap bitmap = output;
            if (output.getHeight() != ImageConstants.AVATAR_SIZE && output.getWidth() != ImageConstants.AVATAR_SIZE) {
                bitmap = ImageUtil.scaleBitmap(output, ImageConstants.AVATAR_SIZE, ImageConstants.AVATAR_SIZE);
                // The unscaled clip is recycled because only the scaled copy is saved from here
                // on.
                output.recycle();
            }

            // 写入文件
            avatarUri = ImageUtil.saveBitmap(AppContextUtil.getContext(), bitmap);
            LogUtil.debug("crop_uid:" + avatarUri);

            // The saved copy is recycled once written; the caller gets the file only through
            // avatarUri.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return 0;
        }

        @Override
        protected void onPreExecute() throws Exception {
            super.onPreExecute();
            // Set here, before the background work, so a tap arriving during the crop is already
            // rejected by onClick.
            isCropping = true;
            pbLoading.show();
            // The view is readied on this callback, before clip is called in cropImage.
            mCropView.prepareClip();
        }

        protected void showCropResult(Integer result) throws Exception {
            pbLoading.hide();
            super.onResult(result);
            if (result == 0) {
                // The saved file's Uri is returned as the result data; closing waits 200 ms.
                setResult(RESULT_OK, new Intent().setData(avatarUri));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            } else {
                // Only failure clears the flag, so the user can retry the commit.
                isCropping = false;
                showMessage(getResources().getString(R.string.mine_file_crop_err));
            }
        }

        @Override
        protected void onError(Exception e) throws RuntimeException {
            super.onError(e);
            // Clearing the flag lets commit be tapped again after an exception.
            isCropping = false;
            pbLoading.hide();
            showMessage(getResources().getString(R.string.mine_file_crop_err));
        }

        @Override
        protected void onCancelled() throws RuntimeException {
            super.onCancelled();
            isCropping = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the decoded source image; the crop view may still hold it, so this runs only as
        // the screen is destroyed.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
