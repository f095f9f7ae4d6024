package app.auth.remote;

/**
 * Stage of the move to WireGuard Stealth, stored by name under "protocol_move_stage": NONE when
 * no move happened, PENDING while connects are counted, SETTLED after a success or a manual
 * switch, FELL_BACK after two failures sent the tunnel back to OpenVPN.
 */
public enum ProtocolMoveStage {
    NONE,
    PENDING,
    SETTLED,
    FELL_BACK
}
