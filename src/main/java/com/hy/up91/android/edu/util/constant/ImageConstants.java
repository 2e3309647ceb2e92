/*
 * Holds the shared avatar size; the crop test expects a saved avatar to be AVATAR_SIZE pixels wide
 * and high.
 */
package com.hy.up91.android.edu.util.constant;

public final class ImageConstants {

    /** Side of a saved avatar, in pixels. */
    public static final int AVATAR_SIZE = 200;

    private ImageConstants() {
    }
}
