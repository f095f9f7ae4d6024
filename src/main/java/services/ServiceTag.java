package services;

/**
 * Which tunnel backend the application component's createCall hands out. WIREGUARD is the only
 * one the code asks for.
 */
public enum ServiceTag {
    WIREGUARD
}
