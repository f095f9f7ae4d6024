/*
 * Static lookup tables: the first maps the WGStealthLevel ordinals of BASIC, HIGH and MAX to 1, 2
 * and 3, and the second fills its first three slots with 1, 2 and 3. Each store has its own
 * NoSuchFieldError catch, so a missing enum constant leaves its slot at 0 instead of failing class
 * initialisation.
 */
package vpn.wireguard;

import com.fenlano.app.data.model.WGStealthLevel;

import protocol.ProtocolMapper;

/**
 * Switch maps for the stealth levels and for the three ProtocolMapper values.
 */
public abstract class StealthLevelSwitchMap {
    public static final int[] $SwitchMap$com$fenlano$app$data$model$WGStealthLevel = new int[WGStealthLevel.values().length];
    public static final int[] levelSwitchMap;

    static {
        try {
            $SwitchMap$com$fenlano$app$data$model$WGStealthLevel[WGStealthLevel.BASIC.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$fenlano$app$data$model$WGStealthLevel[WGStealthLevel.HIGH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$fenlano$app$data$model$WGStealthLevel[WGStealthLevel.MAX.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // Sized by ProtocolMapper.values(3), and the three stores below need a length of at least
        // 3.
        levelSwitchMap = new int[ProtocolMapper.values(3).length];
        try {
            levelSwitchMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            levelSwitchMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            levelSwitchMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
