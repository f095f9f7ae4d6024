package app.update;

import app.status.Status;

// Maps Status ordinals to the case labels of a switch
public abstract class StatusSwitchMap {
    /**
     * Index is a Status ordinal; only ordinals 6 and 5 map to case 1 and 2, the others stay 0.
     */
    public static final int[] $SwitchMap$app$status$Status;

    static {
        int[] is = new int[Status.values().length];
        try {
            is[6] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[5] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$status$Status = is;
    }
}
