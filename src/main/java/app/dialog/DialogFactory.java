/*
 * Builds ready-made Message specs for common dialogs, each with ResourceText titles and bodies
 * that resolve only later against a Context. closeButton supplies the shared close action, and
 * errorWithCode chooses between its own generic error layout and errorCodeDialog. Every Message
 * call ends with the defaults mask described on networkError, so changing which arguments are
 * passed also means changing that number.
 */
package app.dialog;

import app.billing.offers.ActionRunner;
import kotlin.collections.ArraysKt;

/**
 * Helper factories for common dialog patterns.
 */
public final class DialogFactory {
    /**
     * Message takes a trailing bitmask that marks which parameters are left at their defaults. The
     * mask must match the arguments that are passed, or explicit values may be ignored.
     */
    public static Message networkError(kotlin.jvm.functions.Function0 onDismiss) {
        // The last argument is the mask of parameters left at their defaults.
        return new Message(
                DialogType.ERROR,
                new ResourceText(2131952089, ArraysKt.asList(new Object[0])),
                new ResourceText(2131952088, ArraysKt.asList(new Object[0])),
                null, null,
                closeButton(onDismiss),
                null, null, null, null, onDismiss, 2008
        );
    }

    /**
     * The code reaches the text only as the single string argument of a format resource; the third
     * argument, which networkError fills, stays null here.
     */
    public static Message errorCodeDialog(int code, kotlin.jvm.functions.Function0 onDismiss) {
        return new Message(
                DialogType.ERROR,
                new ResourceText(2131952090, ArraysKt.asList(new Object[0])),
                null, null,
                new ResourceText(2131952078, ArraysKt.asList(new Object[]{String.valueOf(code)})),
                closeButton(onDismiss),
                null, null, null, null, onDismiss, 1996
        );
    }

    /**
     * Takes no dismiss action from the caller and builds its own. Exceptions and code -1 get a
     * generic error layout; other codes go to errorCodeDialog, e.g. (404, false) shows 404.
     */
    public static Message errorWithCode(int code, boolean isException) {
        kotlin.jvm.functions.Function0 onDismiss = new ActionRunner(0);
        if (isException || code == -1) {
            // Exceptions always show 3: (42, true) shows 3, while (-1, false) shows -1.
            int displayCode = isException ? 3 : code;
            return new Message(
                    DialogType.ERROR,
                    new ResourceText(2131952075, ArraysKt.asList(new Object[0])),
                    new ResourceText(2131952074, ArraysKt.asList(new Object[0])),
                    null,
                    new ResourceText(2131952078, ArraysKt.asList(new Object[]{String.valueOf(displayCode)})),
                    closeButton(onDismiss),
                    null, null, null, null, onDismiss, 1992
            );
        }
        return errorCodeDialog(code, onDismiss);
    }

    /**
     * onConfirm and onCancel become the first two buttons, the confirm one in the slot that
     * closeButton fills in the error dialogs.
     */
    public static Message confirmDialog(kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function0 onCancel) {
        return new Message(
                DialogType.CONFIRM,
                new ResourceText(2131951710, ArraysKt.asList(new Object[0])),
                new ResourceText(2131951709, ArraysKt.asList(new Object[0])),
                null, null,
                new Action(new ResourceText(2131951664, ArraysKt.asList(new Object[0])), onConfirm),
                new Action(new ResourceText(2131951662, ArraysKt.asList(new Object[0])), onCancel),
                null, null, null, null, 3992
        );
    }

    /**
     * text is the only format argument of the body resource; onDismiss reaches only the button.
     */
    public static Message infoWithText(String text, kotlin.jvm.functions.Function0 onDismiss) {
        return new Message(
                DialogType.INFO,
                new ResourceText(2131952255, ArraysKt.asList(new Object[0])),
                new ResourceText(2131952254, ArraysKt.asList(new Object[]{text})),
                null, null,
                new Action(new ResourceText(2131952253, ArraysKt.asList(new Object[0])), onDismiss),
                null, null, null, null, null, 4056
        );
    }

    /**
     * Used by four factories here, so changing its label changes every close button they build.
     */
    public static Action closeButton(kotlin.jvm.functions.Function0 action) {
        return new Action(new ResourceText(2131952184, ArraysKt.asList(new Object[0])), action);
    }

    /** A purchase flow the user cancelled: said so, with a close button (as networkError is built). */
    public static Message purchaseCancelled(kotlin.jvm.functions.Function0 onDismiss) {
        // INFO rather than ERROR, which changes the default icon buildContent picks.
        return new Message(
                DialogType.INFO,
                new ResourceText(com.fenlano.app.R.string.purchase_cancelled_title, ArraysKt.asList(new Object[0])),
                new ResourceText(com.fenlano.app.R.string.purchase_cancelled_message, ArraysKt.asList(new Object[0])),
                null, null,
                closeButton(onDismiss),
                null, null, null, null, onDismiss, 2008
        );
    }
}
