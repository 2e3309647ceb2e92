package com.nd.hy.android.video.core.a;

import com.nd.hy.android.error.log.model.UploadErrorMessage;

/**
 * Stand-in for the video player's listener of video errors to report.
 */
public interface h {
    void onVideoError(UploadErrorMessage errorMessage);
}
