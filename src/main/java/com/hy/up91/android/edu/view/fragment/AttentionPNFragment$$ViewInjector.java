/*
 * ButterKnife injector that binds AttentionPNFragment's hint text view and its copy-and-jump
 * button by id, and sets both back to null in reset.
 */
package com.hy.up91.android.edu.view.fragment;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.up91.p140.R;

public class AttentionPNFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AttentionPNFragment target, Object source) {
    target.mTvCopyWXPN = (TextView) finder.findRequiredView(source, R.id.tv_click_copy, "field 'mTvCopyWXPN'");
    target.mBtnCopyAndJump = (Button) finder.findRequiredView(source, R.id.btn_copy_and_to_weixin, "field 'mBtnCopyAndJump'");
  }

  public static void reset(AttentionPNFragment target) {
    target.mTvCopyWXPN = null;
    target.mBtnCopyAndJump = null;
  }
}
