package widget;

/**
 * The action the widget's button offers: CONNECT, or DISCONNECT while signed in and the VPN is not
 * disconnected.
 */
public enum WidgetAction {
    CONNECT,
    DISCONNECT
}
