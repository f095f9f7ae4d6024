package app.icons;

/**
 * Kinds of device drawn around the devices scene; DevicesScene and DialStyles.radiusFor switch on
 * the ordinal: a 24x40 phone, a 34x44 tablet, a 46x30 laptop on a wider base, a television on a
 * short stand and a desktop monitor on a neck and base.
 */
public enum DeviceType {
    PHONE,
    TABLET,
    LAPTOP,
    TELEVISION,
    DESKTOP
}
