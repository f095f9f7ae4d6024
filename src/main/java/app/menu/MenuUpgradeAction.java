/*
 * Runs when a menu in-app message is acted on. Kinds 0 and 1 hand the message to
 * InAppMessageHelper.handleMessageAction with "menu" as its source and a reference to the
 * fragment's openUltraUpgrade as the callback. Any other kind only marks the message done in the
 * fragment's messages repository.
 */
package app.menu;

import app.icons.SceneFrameTask;
import app.inapp.InAppMessageHelper;
import com.fenlano.app.data.model.InAppMessage;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;
import core.Unit;
import functions.Action;

public final class MenuUpgradeAction implements Action {
    public final int kind;
    public final InAppMessage inAppMessage;
    public final MenuBlocksFragment fragment;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MenuBlocksFragment fragment = this.fragment;
                InAppMessage inAppMessage = this.inAppMessage;
                // Kinds 0 and 1 differ only in the last SceneFrameTask argument, which is 5 here
                // and 4 in kind 1. The trailing null and 64 are passed unchanged in both.
                InAppMessageHelper.handleMessageAction(fragment, inAppMessage, fragment.getMessagesRepository(), fragment.getAnalytics(), "menu", new SceneFrameTask(0, fragment, MenuBlocksFragment.class, "openUltraUpgrade", "openUltraUpgrade()V", 0, 0, 5), null, 64);
                return Unit.INSTANCE;
            case 1:
                MenuBlocksFragment fragment2 = this.fragment;
                InAppMessage inAppMessage2 = this.inAppMessage;
                InAppMessageHelper.handleMessageAction(fragment2, inAppMessage2, fragment2.getMessagesRepository(), fragment2.getAnalytics(), "menu", new SceneFrameTask(0, fragment2, MenuBlocksFragment.class, "openUltraUpgrade", "openUltraUpgrade()V", 0, 0, 4), null, 64);
                return Unit.INSTANCE;
            default:
                InAppMessage inAppMessage3 = this.inAppMessage;
                // Marks the message done without running its action.
                this.fragment.getMessagesRepository().markDone(inAppMessage3);
                return Unit.INSTANCE;
        }
    }

    public MenuUpgradeAction(MenuBlocksFragment menuBlocksFragment, InAppMessage inAppMessage, int i) {
        this.kind = i;
        this.fragment = menuBlocksFragment;
        this.inAppMessage = inAppMessage;
    }
}
