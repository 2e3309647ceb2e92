package com.nd.hy.android.hermes.assist.listener;

/**
 * Stand-in for the app framework's listener of taps on a course advertisement.
 */
public interface IJump2CourseDetailsListener {
    void jump2CourseDetails(long courseId, String title, String imageUrl, IAdClickListener iAdClickListener);
}
