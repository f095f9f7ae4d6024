package widget;

import com.fenlano.app.R;

/**
 * The widget's colour theme: the resource ids of its accent and text colours and of its
 * backgrounds. SYSTEM (Android 12 and later) uses colours that follow the system's day and night
 * mode; DARK and LIGHT are fixed.
 */
public enum ScreenType {
    DARK(R.color.widget_dark_accent, R.drawable.widget_dark_background, R.drawable.widget_dark_connect, R.drawable.widget_dark_disconnect, R.color.widget_dark_connect_text, R.color.widget_dark_disconnect_text, R.color.widget_dark_empty_text),
    LIGHT(R.color.widget_light_accent, R.drawable.widget_light_background, R.drawable.widget_light_connect, R.drawable.widget_light_disconnect, R.color.widget_light_connect_text, R.color.widget_light_disconnect_text, R.color.widget_light_empty_text),
    SYSTEM(R.color.widget_system_accent, R.drawable.widget_system_background, R.drawable.widget_system_connect, R.drawable.widget_system_disconnect, R.color.widget_system_connect_text, R.color.widget_system_disconnect_text, R.color.widget_system_empty_text);

    public final int accent;
    public final int background;
    public final int connectBackground;
    public final int disconnectBackground;
    public final int connectTextColor;
    public final int disconnectTextColor;
    public final int emptyTextColor;

    ScreenType(int accent, int background, int connectBackground, int disconnectBackground, int connectTextColor, int disconnectTextColor, int emptyTextColor) {
        this.accent = accent;
        this.background = background;
        this.connectBackground = connectBackground;
        this.disconnectBackground = disconnectBackground;
        this.connectTextColor = connectTextColor;
        this.disconnectTextColor = disconnectTextColor;
        this.emptyTextColor = emptyTextColor;
    }
}
