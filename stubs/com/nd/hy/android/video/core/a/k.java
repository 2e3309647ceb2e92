package com.nd.hy.android.video.core.a;

import com.nd.hy.android.video.core.model.Video;

/**
 * Stand-in for the video player's listener of tries to play a video again.
 */
public interface k {

    /** Whether an unforced try at the position is to be forced. */
    boolean onBeforeTryPlay(Video video, long position);

    void onTryPlay(Video video, long position, boolean forceTry);
}
