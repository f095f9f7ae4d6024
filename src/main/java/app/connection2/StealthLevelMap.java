/*
 * Maps WGStealthLevel ordinals to case numbers for switching: BASIC gives 1, HIGH gives 2 and MAX
 * gives 3, and any other constant stays 0.
 */
package app.connection2;

import com.fenlano.app.data.model.WGStealthLevel;

public abstract class StealthLevelMap {

    public static final int[] $SwitchMap$com$fenlano$app$data$model$WGStealthLevel;

    static {
        // A constant missing at run time throws NoSuchFieldError, which is caught so that slot
        // stays 0.
        int[] map = new int[WGStealthLevel.values().length];
        try {
            map[WGStealthLevel.BASIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[WGStealthLevel.HIGH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[WGStealthLevel.MAX.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$fenlano$app$data$model$WGStealthLevel = map;
    }

    public StealthLevelMap() {
    }
}
