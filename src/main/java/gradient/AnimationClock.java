package gradient;

/**
 * Animation time in seconds that stands still while paused, so a mesh resumes where it stopped.
 * It starts paused at time 0.
 */
public final class AnimationClock {
    private long pausedAt = 0L;
    private long pausedTotal = 0L;
    private boolean paused = true;

    public void resume(long now) {
        if (this.paused) {
            this.pausedTotal += now - this.pausedAt;
            this.paused = false;
        }
    }

    public void pause(long now) {
        if (!this.paused) {
            this.pausedAt = now;
            this.paused = true;
        }
    }

    public double timeAt(long now) {
        long time = this.paused ? this.pausedAt : now;
        return (time - this.pausedTotal) / 1000.0;
    }
}
