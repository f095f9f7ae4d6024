package app.device;

/**
 * Approval state with no dialog shown, set while a request is in flight; use INSTANCE rather than
 * creating new ones.
 */
public final class ApprovalIdle implements ApprovalState {
    public static final ApprovalIdle INSTANCE = new ApprovalIdle();
}
