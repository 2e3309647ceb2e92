package rx.a.b;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Stand-in for the shrunk name of RxAndroid's main-thread scheduler: runs work on the UI thread.
 */
public final class a_2 {

    private static final Handler UI = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN = Schedulers.from(UI::post);

    private a_2() {
    }

    public static Scheduler a() {
        return MAIN;
    }
}
