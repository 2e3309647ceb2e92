/*
 * Polls a test condition while draining Robolectric's main looper, so callbacks that worker
 * threads post back run before the test asserts on them.
 */
package testutil;

import android.os.Looper;
import android.os.SystemClock;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the UI thread's queue until work handed to other threads has come back. */
public final class Ui {

    private Ui() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(5);
        }
        // One last drain runs anything posted during the final 5 ms sleep; if the condition still
        // fails after ten seconds, the test fails with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
