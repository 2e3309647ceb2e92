/*
 * Drives AdvertisementDialogFragment under Robolectric. Each test builds the dialog's arguments,
 * shows the dialog on a plain activity, then taps a banner child or the close button. It then
 * checks which activity intent was started, which toast appeared and whether the dialog dismissed
 * itself. Purchase checks are steered through static CheckCourseBoughtAction answers, which a test
 * sets before showing the dialog and tearDown sets back to false.
 */
package com.hy.up91.android.edu.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.nd.android.lesson.action.CheckCourseBoughtAction;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.hy.android.hermes.assist.model.Advertisement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import testutil.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementDialogFragmentTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Tests switch the static answer to true or to a failure; setting it back to false keeps
        // those settings out of later tests, which expect an unbought course unless they set one.
        CheckCourseBoughtAction.answer(false);
    }

    private AdvertisementDialogFragment show(boolean withAd) {
        Bundle args = new Bundle();
        if (withAd) {
            Advertisement ad = new Advertisement();
            // The third value, 42, is what the tests expect back as COURSE_ID; the second item
            // carries 0 and, when tapped, starts no activity.
            ad.getItems().add(new Advertisement.Item("Course A", "https://localhost/a.png", 42));
            ad.getItems().add(new Advertisement.Item("News", "https://localhost/b.png", 0));
            args.putSerializable("advertisement", ad);
        }
        AdvertisementDialogFragment dialog = new AdvertisementDialogFragment();
        dialog.setArguments(args);
        dialog.show(activity.getFragmentManager(), "ad");
        // Runs the show transaction and then idles the main looper, so the view exists and any
        // posted work is done before the caller asserts.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private Intent tapCourseAndWaitForDismiss(AdvertisementDialogFragment dialog) {
        dialog.vpBanner.getChildAt(0).performClick();
        // The purchase check finishes asynchronously, so the test polls until the dialog is gone
        // before reading the started intent, which is null when nothing was launched.
        Ui.until(() -> !dialog.isAdded());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void fillsBannerAndOpensDetailsOfUnboughtCourse() {
        AdvertisementDialogFragment dialog = show(true);
        assertEquals(3, dialog.vpBanner.getChildCount());
        // The banner is only asserted visible after 400 ms of looper time; with no items it stays
        // INVISIBLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, dialog.vpBanner.getVisibility());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, dialog.vpBanner.getLayoutParams().width);

        Intent started = tapCourseAndWaitForDismiss(dialog);
        assertEquals(CourseDetailActivity.class.getName(), started.getComponent().getClassName());
        // The course id and title come from the first item built in show.
        assertEquals(42L, started.getLongExtra("COURSE_ID", 0));
        assertEquals("Course A", started.getStringExtra("COURSE_TITLE"));
    }

    @Test
    public void boughtCourseLaunchesStudyScreen() {
        CheckCourseBoughtAction.answer(true);
        Intent started = tapCourseAndWaitForDismiss(show(true));
        assertEquals(CourseStudyLauncher.class.getName(), started.getComponent().getClassName());
        assertEquals(42L, started.getLongExtra("COURSE_ID", 0));
    }

    @Test
    public void failedCheckShowsMessageAndDismisses() {
        CheckCourseBoughtAction.fail(new IOException("check failed"));
        // A failed check starts nothing, and the toast carries the exception's message.
        assertNull(tapCourseAndWaitForDismiss(show(true)));
        assertEquals("check failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherItemAndCloseDismiss() {
        AdvertisementDialogFragment dialog = show(true);
        // Idling is enough here because tapping child 1 involves no asynchronous check, and no
        // activity is started.
        dialog.vpBanner.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertNull(shadowOf(activity).getNextStartedActivity());

        AdvertisementDialogFragment empty = show(false);
        assertEquals(0, empty.vpBanner.getChildCount());
        assertEquals(View.INVISIBLE, empty.vpBanner.getVisibility());
        empty.mIvAdClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(empty.isAdded());
    }
}
