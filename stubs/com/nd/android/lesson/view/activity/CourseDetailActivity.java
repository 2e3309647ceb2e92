package com.nd.android.lesson.view.activity;

import android.app.Activity;

/**
 * Stand-in for the lesson module's course detail screen, started with COURSE_ID and COURSE_TITLE.
 */
public class CourseDetailActivity extends Activity {
}
