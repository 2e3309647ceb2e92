package com.nd.hy.android.video.engine;

import com.nd.hy.android.video.engine.model.EngineType;

/**
 * Stand-in for the video player's engine choice: the engine in use, ORIGINAL unless the host sets
 * another.
 */
public final class d {

    private static EngineType current = EngineType.ORIGINAL;

    private d() {
    }

    public static EngineType a() {
        return current;
    }

    public static void use(EngineType engine) {
        current = engine;
    }
}
