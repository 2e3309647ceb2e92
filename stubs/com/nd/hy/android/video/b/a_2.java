package com.nd.hy.android.video.b;

import android.content.Context;
import android.media.MediaPlayer;

import com.nd.hy.android.video.core.model.Video;

import java.util.List;

/**
 * Stand-in for the video player's play error handler: chooses how to go on after an error.
 */
public class a_2 {

    /** The address was refused or is gone: the play list is fetched anew. */
    public static final int CODE_FORBIDDEN = 403;
    public static final int CODE_NOT_FOUND = 404;

    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /**
     * A refused or missing address reloads the play list, a format the engine cannot play ends
     * playback, any other error retries.
     */
    public void a(com.nd.hy.android.video.engine.model.a_2 error, Video video, List<Video> videos, a_3 callback) {
        switch (error.b()) {
            case CODE_FORBIDDEN:
            case CODE_NOT_FOUND:
                callback.reloadPlay(error, videos);
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                callback.errorFinish(error);
                break;
            default:
                callback.retryPlay(error);
                break;
        }
    }

    /** What the handler chose. */
    public interface a_3 {

        void retryPlay(com.nd.hy.android.video.engine.model.a_2 error);

        void reloadPlay(com.nd.hy.android.video.engine.model.a_2 error, List<Video> videos);

        void errorFinish(com.nd.hy.android.video.engine.model.a_2 error);
    }
}
