package animation;

/**
 * One frame of the VPN prompt preview: how far the connected card has faded in, and the progress
 * of the tap on the prompt's OK button (null when no tap is shown).
 */
public final class AnimationState {
    /**
     * The still frame: the prompt card alone, with no tap.
     */
    public static final AnimationState NO_ANIMATION = new AnimationState(0.0f, null);
    public final float connected;
    public final Float tap;

    public AnimationState(float connected, Float tap) {
        this.connected = connected;
        this.tap = tap;
    }
}
