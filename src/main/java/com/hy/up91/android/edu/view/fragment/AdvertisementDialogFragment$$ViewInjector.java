/*
 * ButterKnife injector that binds the close icon, the AdView banner and a line view of
 * AdvertisementDialogFragment by id, and sets all three back to null in reset. The banner lookup
 * is cast to AdView, so the layout's ad_bander view must be of that type.
 */
package com.hy.up91.android.edu.view.fragment;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nd.up91.p140.R;
import com.up91.android.exercise.customview.AdView;

public class AdvertisementDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdvertisementDialogFragment target, Object source) {
    target.mIvAdClose = (ImageView) finder.findRequiredView(source, R.id.iv_ad_close, "field 'mIvAdClose'");
    target.vpBanner = (AdView) finder.findRequiredView(source, R.id.ad_bander, "field 'vpBanner'");
    target.mViewLine = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  public static void reset(AdvertisementDialogFragment target) {
    target.mIvAdClose = null;
    target.vpBanner = null;
    target.mViewLine = null;
  }
}
