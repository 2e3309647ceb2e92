/*
 * ButterKnife injector that binds AllLiveFragment's single WebView field by id in inject and sets
 * it back to null in reset.
 */
package com.hy.up91.android.edu.view.fragment;

import android.webkit.WebView;

import butterknife.ButterKnife;

import com.nd.up91.p140.R;

public class AllLiveFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AllLiveFragment target, Object source) {
    target.wvAllLive = (WebView) finder.findRequiredView(source, R.id.wv_all_live, "field 'wvAllLive'");
  }

  public static void reset(AllLiveFragment target) {
    target.wvAllLive = null;
  }
}
