/*
 * Builds lookup tables that turn an enum constant's ordinal into a case number for switch
 * statements, one table for each of IconType, DotStyle and Severity. Each array is sized from the
 * enum's values(), and slot k is set to k + 1, so the constant with ordinal 3 selects case 4. Only
 * the IconType table is published, in $SwitchMap$app$dialog$IconType. A slot left at 0 matches no
 * case, so a switch over it takes its default branch.
 */
package app.dialog;

// Case tables for switches over the dialog enums.
public abstract class EnumSwitchMaps {

    public static final int[] $SwitchMap$app$dialog$IconType;

    static {
        final int[] iconTypes = new int[IconType.values().length];
        // Each slot is filled in its own try, so a NoSuchFieldError for one constant leaves that
        // slot at 0 and the other slots are still filled.
        try {
            iconTypes[0] = 1;
        }
        catch (NoSuchFieldError e) {}
        try {
            IconType iconType = IconType.ERROR;
            iconTypes[1] = 2;
        }
        catch (NoSuchFieldError e) {}
        try {
            IconType iconType = IconType.ERROR;
            iconTypes[2] = 3;
        }
        catch (NoSuchFieldError e) {}
        try {
            IconType iconType = IconType.ERROR;
            iconTypes[3] = 4;
        }
        catch (NoSuchFieldError e) {}
        try {
            IconType iconType = IconType.ERROR;
            iconTypes[4] = 5;
        }
        catch (NoSuchFieldError e) {}
        try {
            IconType iconType = IconType.ERROR;
            iconTypes[5] = 6;
        }
        catch (NoSuchFieldError e) {}
        try {
            IconType iconType = IconType.ERROR;
            iconTypes[6] = 7;
        }
        catch (NoSuchFieldError e) {}
        try {
            IconType iconType = IconType.ERROR;
            iconTypes[7] = 8;
        }
        catch (NoSuchFieldError e) {}
        try {
            IconType iconType = IconType.ERROR;
            iconTypes[8] = 9;
        }
        catch (NoSuchFieldError e) {}
        $SwitchMap$app$dialog$IconType = iconTypes;
        // DotStyle's three slots and Severity's three are filled the same way, ordinal k to case k
        // + 1.
        final int[] dotStyles = new int[DotStyle.values().length];
        try {
            dotStyles[0] = 1;
        }
        catch (NoSuchFieldError e) {}
        try {
            DotStyle dotStyle = DotStyle.NONE;
            dotStyles[1] = 2;
        }
        catch (NoSuchFieldError e) {}
        try {
            DotStyle dotStyle = DotStyle.NONE;
            dotStyles[2] = 3;
        }
        catch (NoSuchFieldError e) {}
        final int[] severities = new int[Severity.values().length];
        try {
            severities[0] = 1;
        }
        catch (NoSuchFieldError e) {}
        try {
            Severity severity = Severity.ERROR;
            severities[1] = 2;
        }
        catch (NoSuchFieldError e) {}
        try {
            Severity severity = Severity.ERROR;
            severities[2] = 3;
        }
        catch (NoSuchFieldError e) {}
    }
}
