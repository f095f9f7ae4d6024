/*
 * Builds lookup tables that turn an enum constant's ordinal into a case number for switch
 * statements over ScreenMode, Tier, BillingCycle and RenewalState.
 */
package app.billing.ui;

import app.billing2.BillingCycle;
import app.billing2.Tier;
import renewal.RenewalState;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$billing$ui$ScreenMode;
    public static final int[] $SwitchMap$renewal$RenewalState;

    static {
        int[] is = new int[ScreenMode.values().length];
        // A constant absent at run time raises NoSuchFieldError; catching it leaves that slot at
        // 0, which matches no case.
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] is1 = new int[Tier.values().length];
        try {
            is1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Tier standard = Tier.STANDARD;
            is1[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] is2 = new int[BillingCycle.values().length];
        try {
            // The BillingCycle table maps ordinal 1 to case 1 and MONTHLY, at ordinal 0, to case
            // 2.
            is2[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            BillingCycle monthly = BillingCycle.MONTHLY;
            is2[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$billing$ui$ScreenMode = is2;
        int[] is3 = new int[RenewalState.values().length];
        try {
            is3[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            RenewalState renews = RenewalState.RENEWS;
            is3[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$renewal$RenewalState = is3;
    }
}
