/*
 * On a playback error, releases and clears the same shared player as the completion listener.
 * Returning true marks the error as handled, so MediaPlayer does not go on to call its completion
 * listener.
 */
package app.billing.offers;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    @Override 
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        MediaPlayer player = com.bumptech.glide.d_2.a;
        if (player != null) {
            player.release();
        }
        com.bumptech.glide.d_2.a = null;
        return true;
    }
}
