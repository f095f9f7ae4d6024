/*
 * On each Membership emission, shows an info dialog about end-to-end encryption for the VPN. The
 * dialog has a heading, a description and one confirm button that runs a MainFragmentTask. create
 * ignores the emitted value, so the dialog's content does not depend on it.
 */
package app.billing.offers;

import app.ultra.Membership;
import com.fenlano.app.dialog.DialogButton;
import app.dialog.DialogType;
import app.dialog.Message;
import app.dialog.ResourceText;
import com.fenlano.app.ui.main.MainFragment;

import collections.ArrayUtilsKt;
import coroutines.ContinuationRef;
import functions.BinaryFunction;
import lang.UnitValue;
import suspending.SuspendBlock;

public final class InfoDialogShower extends SuspendBlock implements BinaryFunction {
    public final MainFragment fragment;

    public InfoDialogShower(MainFragment mainFragment, ContinuationRef continuation) {
        super(2, continuation);
        this.fragment = mainFragment;
    }

    @Override
    public final ContinuationRef create(Object input, ContinuationRef continuation) {
        // The input is dropped; an instance needs only the fragment and the continuation.
        return new InfoDialogShower(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object input, Object continuation) {
        return ((InfoDialogShower) create((Membership) input, (ContinuationRef) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object input) {
        com.bumptech.glide.c_2.J(input);

        MainFragment mainFragment = this.fragment;

        // Mode 3 of MainFragmentTask is the work the confirm button performs when tapped.
        MainFragmentTask mainFragmentTask = new MainFragmentTask(mainFragment, 3);
        DialogType dialogType = DialogType.INFO;
        int headingId = com.fenlano.app.R.string.end_to_end_encryption_vpn_heading;
        ResourceText resourceText = new ResourceText(headingId, ArrayUtilsKt.asList(new Object[0]));
        Object[] objArr = new Object[0];
        ResourceText resourceText2 = new ResourceText(com.fenlano.app.R.string.end_to_end_encryption_vpn_description, ArrayUtilsKt.asList(objArr));
        Object[] objArr2 = new Object[0];
        ResourceText resourceText3 = new ResourceText(com.fenlano.app.R.string.end_to_end_encryption_vpn_confirm, ArrayUtilsKt.asList(objArr2));

        // The confirm label and the task are paired into the single button passed to the message.
        DialogButton action = new DialogButton(resourceText3, mainFragmentTask);

        Message message = new Message(dialogType, resourceText, resourceText2, null, null, action, null, null, 
        null,
        null,
        null,
        4056);
        // No check for an already open dialog happens here, so each emission asks the fragment to
        // show another message.
        mainFragment.showMessage(message);
        return UnitValue.INSTANCE;
    }
}
