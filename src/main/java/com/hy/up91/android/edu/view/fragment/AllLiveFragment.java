/*
 * Fragment that shows a live-lesson web page. It builds the URL from a package-dependent type
 * code, the user's access token and the current skin mode. It then loads the URL in a WebView with
 * JavaScript enabled and a JsBridge exposed under the name "JSBridge".
 */
package com.hy.up91.android.edu.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.InjectView;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.view.helper.JsBridge;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.assist.view.skin.SkinManager;
import com.nd.hy.android.webview.builder.WebViewBuilder;
import com.nd.up91.p140.R;

public class AllLiveFragment extends BaseFragment {

	@InjectView(R.id.wv_all_live)
	WebView wvAllLive;

	private String liveUrl;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_all_live;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		// The URL has to be built first, because initJsBridge loads liveUrl at its end.
		buildLiveUrl();
		// The page background shows through.
		wvAllLive.setBackgroundColor(Color.TRANSPARENT);
		initJsBridge();

	}

	private void initJsBridge() {
		WebViewBuilder.with(wvAllLive).addJavascriptInterface(new JsBridge(getActivity()), "JSBridge")
				.enableJavaScript()
				.setWebClient(new AllLiveWebClient(this))
				.loadUrl(liveUrl);
	}

	private void buildLiveUrl() {
		String packageId = Config.PACKAGE_ID;
		// Type codes: "p118", "p137" and "p9" give 1, "p3" gives 2, "p138" gives 4, and any other
		// package keeps 0.
		int type = 0;
		if ("p118".equals(packageId)
				|| "p137".equals(packageId)
				|| "p9".equals(packageId)) {
			type = 1;
		} else if ("p3".equals(packageId)) {
			type = 2;
		} else if ("p138".equals(packageId)) {
			type = 4;
		}
		// LIVE_URL is a format string filled with the integer type first and the access token
		// second.
		liveUrl = String.format(Config.LIVE_URL, type, AuthProvider.INSTANCE.getUserAccessToken());
		// 非日间模式时请求深色页面
		if(!SkinManager.isDayMode()){
			liveUrl = liveUrl + "&dark=true";
		}
	}

}
