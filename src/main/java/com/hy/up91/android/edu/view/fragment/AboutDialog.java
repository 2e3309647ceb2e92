/*
 * Full-screen About dialog that shows the app name and version, plus the configured Weibo and
 * WeChat account names. Tapping either account row copies that name to the clipboard and shows a
 * toast, and the left header button closes the dialog. afterCreate fills the views first, then
 * attaches listeners, and finally may hide both account rows for one package id.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.hy.up91.android.edu.base.Config;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.p140.R;

public class AboutDialog extends AssistDialogFragment
{
	@InjectView(R.id.tv_logo)
	TextView mTvLogo;
	@InjectView(R.id.ib_left)
	ImageButton ibLeft;
	@InjectView(R.id.tv_header_title)
	TextView tvTitle;
	@InjectView(R.id.rl_weibo)
	RelativeLayout rlWeibo;
	@InjectView(R.id.rl_weixin)
	RelativeLayout rlWeixin;
	@InjectView(R.id.tv_about_weibo_name)
	TextView tvWeiboName;
	@InjectView(R.id.tv_about_weixin_name)
	TextView tvWeiXinName;
	@InjectView(R.id.v_divile_weixin_above)
	View divile;

	/**
	 * Assigned in bindData. The row click listeners use it, so bindData must run before
	 * bindListeners makes the rows clickable.
	 */
	ClipboardManager clipboardManager;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_about_us;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDialogStyle(STYLE_NORMAL, R.style.Transparent_full_screen);
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		bindData();
		bindListeners();
		// Package "p136" hides both account rows even when the names are set. This runs after
		// bindData, so it overrides that method's visibility choice.
		if("p136".equals(Config.PACKAGE_ID)){
			rlWeibo.setVisibility(View.GONE);
			rlWeixin.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getAnimStyle() {
		return R.style.DialogAnimFromBottom;
	}

	private void bindData() {
		tvTitle.setText(getString(R.string.aboat_text));
		clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		tvWeiboName.setText(Config.WEIBO_NAME);
		tvWeiXinName.setText(Config.WEIXIN_NAME);
		// The app_version template gets the app name and a "v"-prefixed version name. For example,
		// version name 2.3 is shown as "v2.3".
		String myLogoString = getString(R.string.app_version, AndroidUtil.getAppName(getActivity()),
				"v" + AndroidUtil.getVersionName(getActivity()));
		mTvLogo.setText(myLogoString);
		// The rows are hidden only when both names are empty. If just one is empty, both rows stay
		// visible.
		if(TextUtils.isEmpty(Config.WEIBO_NAME)&&TextUtils.isEmpty(Config.WEIXIN_NAME)){
			rlWeixin.setVisibility(View.GONE);
			rlWeibo.setVisibility(View.GONE);
		}
	}

	private void bindListeners() {
		ibLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		rlWeibo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clipboardManager.setText(Config.WEIBO_NAME);
						Toast.makeText(getActivity(), R.string.weibo_name_copy, Toast.LENGTH_SHORT).show();

					}
				});
		rlWeixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clipboardManager.setText(Config.WEIXIN_NAME);
				Toast.makeText(getActivity(), R.string.weixin_name_copy, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
