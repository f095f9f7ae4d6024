package gradient;

public final class AnimationClocks {
    /**
     * Shared by the mesh backgrounds, so they stay in step from one screen to the next.
     */
    public static final AnimationClock DEFAULT = new AnimationClock();

    private AnimationClocks() {
    }
}
