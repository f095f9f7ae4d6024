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
}
