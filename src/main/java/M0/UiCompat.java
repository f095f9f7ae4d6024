package M0;

import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * View helpers working the same on every API level.
 */
public final class UiCompat {
    private UiCompat() {
    }

    /**
     * Shows the drawable resource in the image view; vector drawables load on every API level.
     */
    public static void setImage(ImageView imageView, int resId) {
        imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), resId));
    }
}
