/*
 * Copies the crop screen's four views into the activity's fields, looking each one up by id in the
 * given source. ButterKnife's findRequiredView fails when an id is absent, and its message names
 * the field.
 */
package com.hy.up91.android.edu.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hy.up91.android.edu.view.widget.CutAvatarView;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.up91.app.R;

public class CropImageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CropImageActivity target, Object source) {
    target.mCropView = (CutAvatarView) finder.findRequiredView(source, R.id.src_img, "field 'mCropView'");
    target.mBtnBack = (ImageView) finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
    target.tvCommit = (TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.pbLoading = (ProgressBarCircularIndeterminate) finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
  }

  /**
   * Clears every bound field so the activity drops its view references once the views are gone.
   */
  public static void reset(CropImageActivity target) {
    target.mCropView = null;
    target.mBtnBack = null;
    target.tvCommit = null;
    target.pbLoading = null;
  }
}
