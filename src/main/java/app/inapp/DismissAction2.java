/*
 * Kotlin no-argument function that closes the SheetDialog held in the binding's sheet field. The
 * field is cast on each call, so it must hold a SheetDialog by then, or a ClassCastException is
 * thrown.
 */
package app.inapp;

import binding.ActivityMainBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sheet.SheetDialog;

public final class DismissAction2 implements Function0 {
    public final int $kind;
    public final ActivityMainBinding $dialog;

    public DismissAction2(ActivityMainBinding activityMainBinding, int kind) {
        this.$kind = kind;
        this.$dialog = activityMainBinding;
    }

    @Override
    public final Object invoke() {
        // every kind dismisses the same sheet
        switch (this.$kind) {
            case 0:
                ((SheetDialog) this.$dialog.sheet).dismiss();
                break;
            case 1:
                ((SheetDialog) this.$dialog.sheet).dismiss();
                break;
            case 2:
                ((SheetDialog) this.$dialog.sheet).dismiss();
                break;
            default:
                ((SheetDialog) this.$dialog.sheet).dismiss();
                break;
        }
        // Unit is the required result of a Kotlin Function0 that returns nothing.
        return Unit.INSTANCE;
    }
}
