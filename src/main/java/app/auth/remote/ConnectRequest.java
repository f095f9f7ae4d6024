package app.auth.remote;

/**
 * Why a ConnectStep is asked for a 2FA code again: the last code was wrong, or the challenge ran
 * out and a new one was issued. The first prompt has no reason (null).
 */
public enum ConnectRequest {
    WRONG_CODE,
    ENDED
}
