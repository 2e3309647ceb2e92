/*
 * Tests the video error plugins against one video whose last position is 30000 ms, halfway through
 * its 60000. setUp makes RxJava's computation scheduler a TestScheduler, so delayed work runs only
 * when the test advances it. It gives each test its own app id and registers an error-log plugin
 * and an error-strategy plugin with the hub for that id. The helpers then send play-error and
 * finish events to every registered plugin in order. Player start counts and positions show the
 * retry decisions and a kept log file shows what was reported, while the exception tests build
 * upload messages directly.
 */
package com.nd.hy.android.video.plugins;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.a_2;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.d;
import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.exception.ErrorLogException;
import com.nd.hy.android.video.exception.VideoCheckException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPluginsTest {

    /**
     * Static, so each test's app id (app1, app2 and so on) differs from the ids of earlier tests
     * in the same run.
     */
    private static int apps;
    private final TestScheduler timer = new TestScheduler();
    private Activity activity;
    private Video video;
    private VideoPlayer player;
    private a_2 hub;
    private VideoErrorLogPlugin logPlugin;
    private VideoErrorStrategyPlugin strategy;

    @Before
    public void setUp() {
        // TestScheduler time only moves on advanceTimeBy, which lets the 3000 ms end delay be
        // stepped one millisecond at a time.
        RxJavaHooks.setOnComputationScheduler(s -> timer);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        video = new Video("v1", "Lesson 1", "https://localhost/v1.mp4", 60000);
        video.setLastPosition(30000);
        player = new VideoPlayer(Collections.singletonList(video));
        String appId = "app" + (++apps);
        PluginContext context = new PluginContext(activity, appId, player);
        logPlugin = new VideoErrorLogPlugin(context, new PluginEntry(0));
        strategy = new VideoErrorStrategyPlugin(context, new PluginEntry(R.layout.plugin_video_error));
        hub = a_2.b(appId);
        hub.register(logPlugin);
        hub.register(strategy);
    }

    @After
    public void tearDown() {
        // Restores RxJava's schedulers and the ORIGINAL engine type, which
        // vlcEngineRetriesThreeTimes switches away from.
        RxJavaHooks.reset();
        d.use(EngineType.ORIGINAL);
    }

    private void playError(int code, String text) {
        com.nd.hy.android.video.engine.model.a_2 error =
                new com.nd.hy.android.video.engine.model.a_2(code, text, new IOException("stream broke"));
        for (VideoPlugin plugin : hub.plugins()) {
            plugin.onPlayError(VideoState.Error, error);
        }
    }

    private void finish() {
        for (VideoPlugin plugin : hub.plugins()) {
            plugin.onVideoFinish(VideoState.Finish);
        }
    }

    private String keptMessages() throws IOException {
        // Reads what the log plugin keeps under files/error_log/messages.log.
        return new String(Files.readAllBytes(new File(activity.getFilesDir(), "error_log/messages.log").toPath()),
                StandardCharsets.UTF_8);
    }

    @Test
    public void playErrorIsReportedAndRetriedFromLastPosition() throws IOException {
        playError(1, "decoder failed");
        // One error causes one restart from the last position, 30000.
        assertEquals(1, player.getStarts());
        assertEquals(30000, player.getTime());
        String kept = keptMessages();
        // The log line carries its own code, 1005, with the player's code 1 appended to the
        // message in parentheses.
        assertTrue(kept.contains("code=1005 message=decoder failed(1) cause=java.io.IOException: stream broke"));
        assertTrue(kept.contains("title=Lesson 1 id=v1 url=https://localhost/v1.mp4"));
    }

    private void assertRetriesThenFinishes(int retries) {
        for (int i = 0; i < retries; i++) {
            playError(1, "decoder failed");
        }
        // Each of the first retries errors restarts playback and keeps the error view hidden.
        assertEquals(retries, player.getStarts());
        View errorView = (View) strategy.findViewById(R.id.error_desc).getParent();
        assertEquals(View.GONE, errorView.getVisibility());

        // The next error is past the limit: there is no restart, the error view shows the message,
        // and the player ends exactly 3000 ms later, not at 2999.
        playError(1, "decoder failed");
        assertEquals(retries, player.getStarts());
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals("decoder failed", ((TextView) strategy.findViewById(R.id.error_desc)).getText().toString());
        timer.advanceTimeBy(2999, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isEnded());
        timer.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isEnded());
    }

    @Test
    public void originalEngineRetriesFiveTimesThenShowsErrorAndEnds() {
        // The original engine allows 5 restarts.
        assertRetriesThenFinishes(5);
    }

    @Test
    public void vlcEngineRetriesThreeTimes() {
        d.use(EngineType.VLC);
        // The VLC engine allows 3.
        assertRetriesThenFinishes(3);
    }

    @Test
    public void playStartAfterRecoveredErrorsGivesRetriesAgain() {
        for (int i = 0; i < 5; i++) {
            playError(1, "decoder failed");
        }
        // A play start after the five restarts resets the count, so the sixth error restarts
        // playback again and starts reach 6.
        for (VideoPlugin plugin : hub.plugins()) {
            plugin.onVideoPlayStart();
        }
        playError(1, "decoder failed");
        assertEquals(6, player.getStarts());
    }

    @Test
    public void refusedAddressReloadsPlayList() {
        // A 403 restarts once from position 0 instead of from the last position.
        playError(403, "forbidden");
        assertEquals(1, player.getStarts());
        assertEquals(0, player.getTime());
        assertEquals(Collections.singletonList(video), player.p());
    }

    @Test
    public void finishWellBeforeEndForcesRetry() {
        // Finishing with 30000 of 60000 ms left counts as a failure and restarts from 30000.
        finish();
        assertEquals(1, player.getStarts());
        assertEquals(30000, player.getTime());

        // At 58600, 1400 ms before the end, the finish is accepted and no further start happens.
        video.setLastPosition(58600);
        finish();
        assertEquals(1, player.getStarts());
    }

    @Test
    public void logPluginKeepsLoadingStatisticsForManualUpload() {
        logPlugin.onVideoPlayStart();
        // Three loading events give a load count of 3, and the rates 100 and 50 average to
        // 75.0KB/S.
        logPlugin.onVideoLoading(10);
        logPlugin.onVideoLoading(20);
        logPlugin.onVideoLoading(30);
        logPlugin.onVideoLoadingRate(100);
        logPlugin.onVideoLoadingRate(50);
        final AtomicReference<String> reported = new AtomicReference<>();
        // The result is read right after this call, so the upload has to deliver synchronously; an
        // error is stored as text so the assertions fail on it instead of on null.
        logPlugin.manualUpload(new rx.d_2<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                reported.set("error " + e);
            }

            @Override
            public void onNext(String text) {
                reported.set(text);
            }
        });
        assertTrue(reported.get().contains("加载次数: 3\n"));
        assertTrue(reported.get().contains("平均加载速率: 75.0KB/S"));
        assertTrue(reported.get().contains("title=Lesson 1 id=v1"));
    }

    @Test
    public void exceptionsBuildUploadMessagesForVideo() {
        ErrorLogException notFound = new ErrorLogException() {
            @Override
            protected ErrorType getErrorType() {
                return ErrorType.RESOURCE_NOT_FOUND;
            }
        };
        // getException and getResponseBodyValue both return the exception, so they chain; they set
        // the cause and a response body read from the stream.
        notFound.getException(new IOException("gone"))
                .getResponseBodyValue(new ByteArrayInputStream("<h1>404</h1>".getBytes(StandardCharsets.UTF_8)));
        UploadErrorMessage message = notFound.getErrorMessage(activity, video);
        assertEquals(ErrorType.RESOURCE_NOT_FOUND.code, message.errorMessage.code);
        assertTrue(message.errorMessage.cause.startsWith("java.io.IOException: gone"));
        assertEquals("v1", message.resourceMessage.id);
        assertEquals("<h1>404</h1>", message.requestMessage.responseBody);
        // Without a video no message is built.
        assertNull(notFound.getErrorMessage(activity, null));

        // The request in the checked message is the video's URL.
        VideoCheckException check = new VideoCheckException().setResponseHeader("HTTP/1.1 404").setResponseBody("missing");
        UploadErrorMessage checked = check.getErrorMessage(activity, video);
        assertEquals("https://localhost/v1.mp4", checked.requestMessage.request);
        assertEquals("HTTP/1.1 404", checked.requestMessage.responseHeader);
        assertEquals("Lesson 1", checked.resourceMessage.title);
        assertNull(check.getErrorMessage(activity, null));
    }
}
