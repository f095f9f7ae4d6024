/*
 * Builds an int table at class load, sized to the number of TwoFactorResult constants, filling
 * slots 0 through 3 with 1 through 4 so a switch can branch on small case numbers. Slots past 3
 * stay 0, and each write has its own NoSuchFieldError guard so one failure does not stop the rest.
 */
package app.auth.remote;

// Ordinal lookup table for switches over TwoFactorResult.
public abstract class ResultCodeMapping {
    public static final int[] $SwitchMap$app$auth$remote$TwoFactorResult;

    static {
        int[] map = new int[TwoFactorResult.values().length];
        try {
            TwoFactorResult result = TwoFactorResult.WRONG_CODE;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TwoFactorResult result = TwoFactorResult.WRONG_CODE;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TwoFactorResult result = TwoFactorResult.WRONG_CODE;
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            TwoFactorResult result = TwoFactorResult.WRONG_CODE;
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$auth$remote$TwoFactorResult = map;
    }
}
