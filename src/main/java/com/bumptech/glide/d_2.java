package com.bumptech.glide;

import android.media.MediaPlayer;

/**
 * The app's own member of a holder that the build merged under this name; the library members that
 * share the name are called at their call sites.
 */
public final class d_2 {
    /**
     * The shared media player; its completion and error listeners release it and set it back to
     * null.
     */
    public static MediaPlayer a;

    private d_2() {
    }

    /**
     * The colour with its alpha channel replaced by alpha (0 to 1) and its red, green and blue kept.
     */
    public static int a0(int color, float alpha) {
        return (Math.round(alpha * 255.0F) << 24) | (color & 0xFFFFFF);
    }
}
