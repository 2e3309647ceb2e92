/*
 * ButterKnife injector for AboutDialog. inject looks up each required view by id in the source and
 * assigns it, cast to the field's type, to the matching field of the target. reset sets the same
 * eight fields back to null. inject has to run before AboutDialog reads any of these fields, and
 * findRequiredView fails if an id is absent from the layout.
 */
package com.hy.up91.android.edu.view.fragment;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.up91.p140.R;

public class AboutDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AboutDialog target, Object source) {
    target.mTvLogo = (TextView) finder.findRequiredView(source, R.id.tv_logo, "field 'mTvLogo'");
    target.ibLeft = (ImageButton) finder.findRequiredView(source, R.id.ib_left, "field 'ibLeft'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_header_title, "field 'tvTitle'");
    target.rlWeibo = (RelativeLayout) finder.findRequiredView(source, R.id.rl_weibo, "field 'rlWeibo'");
    target.rlWeixin = (RelativeLayout) finder.findRequiredView(source, R.id.rl_weixin, "field 'rlWeixin'");
    target.tvWeiboName = (TextView) finder.findRequiredView(source, R.id.tv_about_weibo_name, "field 'tvWeiboName'");
    target.tvWeiXinName = (TextView) finder.findRequiredView(source, R.id.tv_about_weixin_name, "field 'tvWeiXinName'");
    // divile is declared as a plain View, so this lookup needs no cast.
    target.divile = finder.findRequiredView(source, R.id.v_divile_weixin_above, "field 'divile'");
  }

  /**
   * Drops every view reference so the dialog no longer holds the destroyed layout.
   */
  public static void reset(AboutDialog target) {
    target.mTvLogo = null;
    target.ibLeft = null;
    target.tvTitle = null;
    target.rlWeibo = null;
    target.rlWeixin = null;
    target.tvWeiboName = null;
    target.tvWeiXinName = null;
    target.divile = null;
  }
}
