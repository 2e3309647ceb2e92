package com.nd.android.lesson.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the lesson module's study screen of a bought course.
 */
public class CourseStudyLauncher extends Activity {

    public static void launch(Activity activity, long courseId, String title, String imageUrl, Bundle extras) {
        Intent intent = new Intent(activity, CourseStudyLauncher.class);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("COURSE_TITLE", title);
        intent.putExtra("COURSE_IMAGE", imageUrl);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }
}
