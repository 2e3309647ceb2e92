/*
 * Exercises several small screens under Robolectric. Dialogs are shown through a helper that
 * flushes fragment transactions and the main looper, and plain fragments are committed into the
 * activity's content view. Every click is followed by a looper idle, so posted dismissals and
 * callbacks have run before the next assertion. Tests change the static Config names, PACKAGE_ID
 * and the SkinManager day mode. The original Config values are captured when the test instance is
 * created, and tearDown writes them back along with day mode, so each test starts from the same
 * settings.
 */
package com.hy.up91.android.edu.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.hy.up91.android.edu.view.adapter.PositionAdapter;
import com.nd.hy.android.hermes.assist.view.skin.SkinManager;
import com.nd.up91.p140.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameworkScreensTest {

    private Activity activity;
    private final String packageId = Config.PACKAGE_ID;
    private final String weibo = Config.WEIBO_NAME;
    private final String weixin = Config.WEIXIN_NAME;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Config.PACKAGE_ID = packageId;
        Config.WEIBO_NAME = weibo;
        Config.WEIXIN_NAME = weixin;
        SkinManager.setDayMode(true);
    }

    private <T extends android.app.DialogFragment> T show(T dialog) {
        dialog.show(activity.getFragmentManager(), "dialog");
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private <T extends Fragment> T add(T fragment) {
        // commitNow adds the fragment synchronously, so its views exist when add returns.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void click(View view) {
        view.performClick();
        // Idling after the click lets posted work, such as a dismissal, finish before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aboutDialogShowsVersionAndCopiesNames() {
        AboutDialog dialog = show(new AboutDialog());
        assertEquals("91UP v1.0", dialog.mTvLogo.getText().toString());
        assertEquals(Config.WEIXIN_NAME, dialog.tvWeiXinName.getText().toString());
        assertEquals(View.VISIBLE, dialog.rlWeibo.getVisibility());

        // Tapping rlWeibo copies WEIBO_NAME to the clipboard and shows the weibo_name_copy toast;
        // rlWeixin copies WEIXIN_NAME the same way.
        click(dialog.rlWeibo);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Config.WEIBO_NAME, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.weibo_name_copy), ShadowToast.getTextOfLatestToast());
        click(dialog.rlWeixin);
        assertEquals(Config.WEIXIN_NAME, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // ibLeft closes the dialog.
        click(dialog.ibLeft);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aboutDialogHidesSocialRows() {
        Config.WEIBO_NAME = "";
        Config.WEIXIN_NAME = "";
        // With both names empty, both social rows are GONE.
        AboutDialog empty = show(new AboutDialog());
        assertEquals(View.GONE, empty.rlWeibo.getVisibility());
        assertEquals(View.GONE, empty.rlWeixin.getVisibility());
        empty.dismiss();

        Config.WEIXIN_NAME = weixin;
        // Only WEIXIN_NAME is restored here while WEIBO_NAME stays empty, and the test expects
        // rlWeibo to be VISIBLE.
        AboutDialog oneName = show(new AboutDialog());
        assertEquals(View.VISIBLE, oneName.rlWeibo.getVisibility());
        oneName.dismiss();

        // PACKAGE_ID p136 hides both rows even though WEIXIN_NAME is set again.
        Config.PACKAGE_ID = "p136";
        AboutDialog p136 = show(new AboutDialog());
        assertEquals(View.GONE, p136.rlWeibo.getVisibility());
        assertEquals(View.GONE, p136.rlWeixin.getVisibility());
    }

    @Test
    public void commentDialogRunsEachButtonThenDismisses() {
        final AtomicInteger positive = new AtomicInteger();
        final AtomicInteger negative = new AtomicInteger();
        CommentDialogFragment dialog = CommentDialogFragment.newInstance("Title", "Content");
        // Counters record which button callback ran, so the test can check that a click runs only
        // its own callback.
        dialog.setPositiveButton("Yes", positive::incrementAndGet);
        dialog.setNegativeButton("No", negative::incrementAndGet);
        show(dialog);
        View root = dialog.getView();
        assertEquals("Title", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Content", ((TextView) root.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("No", ((TextView) root.findViewById(R.id.tv_negative)).getText().toString());
        float density = activity.getResources().getDisplayMetrics().density;
        // The expected window width is the screen width minus 48 dp rounded to pixels; at density
        // 1.5 on a 480 px wide screen that is 480 - (int)(72 + 0.5) = 408.
        int expected = activity.getResources().getDisplayMetrics().widthPixels - (int) (48 * density + 0.5f);
        assertEquals(expected, dialog.getDialog().getWindow().getAttributes().width);

        click(root.findViewById(R.id.tv_positive));
        assertEquals(1, positive.get());
        assertEquals(0, negative.get());
        assertFalse(dialog.isAdded());

        // The same instance is shown again after its dismissal, so the negative callback is
        // checked on a second showing.
        show(dialog);
        click(dialog.getView().findViewById(R.id.tv_negative));
        assertEquals(1, negative.get());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void cropLoadingDialogShowsRestoredStringAndCannotBeCancelled() {
        CropImageLoadingDialogFragment dialog = new CropImageLoadingDialogFragment();
        Bundle args = new Bundle();
        // The dialog takes a string resource id under keyString and shows that string's text in
        // mStringValue; it is also not cancelable.
        args.putInt("keyString", R.string.mine_file_crop_err);
        dialog.setArguments(args);
        show(dialog);
        assertEquals(activity.getString(R.string.mine_file_crop_err), dialog.mStringValue.getText().toString());
        assertFalse(dialog.isCancelable());
    }

    @Test
    public void attentionFragmentCopiesThroughHostCallback() {
        final AtomicInteger copies = new AtomicInteger();
        AttentionPNFragment fragment = new AttentionPNFragment();
        // The copy button runs the host-supplied callback once per click.
        fragment.setCopyCallback(copies::incrementAndGet);
        add(fragment);
        assertEquals(activity.getString(R.string.click_btn_copy, Config.WEIXIN_NAME),
                fragment.mTvCopyWXPN.getText().toString());
        click(fragment.mBtnCopyAndJump);
        assertEquals(1, copies.get());
    }

    @Test
    public void liveFragmentLoadsTokenUrlWithBridge() {
        // The live URL is Config.LIVE_URL formatted with type 0 and the current user access token.
        AuthProvider.INSTANCE.setUserAccessToken("token-1");
        ShadowWebView web = shadowOf(add(new AllLiveFragment()).wvAllLive);
        assertEquals(String.format(Config.LIVE_URL, 0, "token-1"), web.getLastLoadedUrl());
        assertTrue(web.getLastLoadedUrl().contains("?type=0&token=token-1"));
        assertTrue(web.getJavascriptInterface("JSBridge") != null);
        assertTrue(web.getWebViewClient() instanceof AllLiveWebClient);

        // A fresh fragment is added after switching to night mode; its URL ends with &dark=true
        // and JavaScript is enabled.
        SkinManager.setDayMode(false);
        WebView night = add(new AllLiveFragment()).wvAllLive;
        assertTrue(shadowOf(night).getLastLoadedUrl().endsWith("token=token-1&dark=true"));
        assertTrue(night.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void downloadPositionSavesPickAndDismisses() {
        final AtomicInteger picks = new AtomicInteger();
        DownloadPositionFragment dialog = new DownloadPositionFragment();
        dialog.setListener(picks::incrementAndGet);
        show(dialog);
        RecyclerView list = dialog.rvDownloadPosition;
        // RecyclerView creates its rows only during layout, so the list is measured and laid out
        // by hand at 320x480 before getChildAt(0) can return the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        // The first row shows the first app-specific external files directory.
        String place = activity.getExternalFilesDirs(null)[0].getAbsolutePath();
        TextView first = (TextView) list.getChildAt(0);
        assertEquals(place, first.getText().toString());

        // Picking a row stores its path under PositionAdapter.KEY_PATH in the PREFS preferences,
        // calls the listener once and dismisses the dialog.
        click(first);
        assertEquals(place, activity.getSharedPreferences(PositionAdapter.PREFS, Context.MODE_PRIVATE)
                .getString(PositionAdapter.KEY_PATH, null));
        assertEquals(1, picks.get());
        assertFalse(dialog.isAdded());

        // A second dialog without a listener is cancelled through tvCancle, after which it has no
        // dialog.
        DownloadPositionFragment cancelled = show(new DownloadPositionFragment());
        click(cancelled.tvCancle);
        assertFalse(cancelled.isAdded());
        assertNull(cancelled.getDialog());
    }
}
