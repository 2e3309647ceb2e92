package com.nd.android.lesson.action;

import com.nd.hy.android.hermes.frame.action.Action;

/**
 * Stand-in for the lesson module's purchase check. Billing is not rebuilt: it answers not bought;
 * only a test's own call to answer or fail changes that.
 */
public class CheckCourseBoughtAction implements Action<Boolean> {

    private static boolean bought;
    private static Exception failure;

    private final long courseId;

    public CheckCourseBoughtAction(long courseId) {
        this.courseId = courseId;
    }

    /** For tests: the answer that later checks give. */
    public static void answer(boolean isBought) {
        bought = isBought;
        failure = null;
    }

    /** For tests: later checks fail with this. */
    public static void fail(Exception e) {
        failure = e;
    }

    @Override
    public Boolean execute() throws Exception {
        if (failure != null) {
            throw failure;
        }
        return bought;
    }
}
