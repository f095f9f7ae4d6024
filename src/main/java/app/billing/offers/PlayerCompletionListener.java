/*
 * When playback finishes, releases the MediaPlayer held in the shared static field, if there is
 * one, and sets the field to null so a released player is not reused.
 */
package app.billing.offers;

import android.media.MediaPlayer;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override 
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MediaPlayer player = com.bumptech.glide.d_2.a;
        if (player != null) {
            player.release();
        }
        com.bumptech.glide.d_2.a = null;
    }
}
