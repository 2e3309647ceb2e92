/*
 * ButterKnife injector that binds CropImageLoadingDialogFragment's message text view by id in
 * inject and sets it back to null in reset.
 */
package com.hy.up91.android.edu.view.fragment;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.up91.p140.R;

public class CropImageLoadingDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CropImageLoadingDialogFragment target, Object source) {
    target.mStringValue = (TextView) finder.findRequiredView(source, R.id.stringValue, "field 'mStringValue'");
  }

  public static void reset(CropImageLoadingDialogFragment target) {
    target.mStringValue = null;
  }
}
