package com.google.devtools.build.android.desugar.runtime;

/**
 * Stand-in for the desugar runtime's throwable helper.
 */
public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
