package app.ui;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity that enables edge-to-edge display and chooses the screen orientation.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public final Resources.Theme getTheme() {
        super.getTheme();
        return super.getTheme();
    }

    /**
     * Sets up edge-to-edge before super.onCreate, then requests landscape when the device check
     * passes, leaves the orientation unspecified on large screens and hinged devices, and uses
     * portrait otherwise.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Default styles: transparent status bar, and a light or dark scrim on the navigation bar
        // chosen by the same dark-mode detector, so both bars always agree.
        EdgeToEdge.enable(this);

        // The edge-to-edge window setup runs before super.onCreate, so it is in place before any
        // content is attached.
        super.onCreate(savedInstanceState);

        boolean isTablet = android.support.v4.media.session.a_2.m(this);
        int smallestWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        boolean isFoldable = false;
        // FEATURE_SENSOR_HINGE_ANGLE is only queried from API 30 on, so older devices never count
        // as foldable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isFoldable = getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
        }

        int newOrientation;
        // The first check takes precedence: a device that passes it gets landscape even when it is
        // wide or hinged.
        if (isTablet) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (smallestWidthDp >= 600 || isFoldable) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } else {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        setRequestedOrientation(newOrientation);
    }
}
