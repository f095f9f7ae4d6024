package app.blocks;

import app.billing.offers.BlockEntry;

import kotlin.jvm.functions.Function0;

/** One block of the menu's block list: its row entry and what a tap on it runs. */
public final class BlockItem {
    public final BlockEntry entry;
    public final Function0 action;

    public BlockItem(BlockEntry entry, Function0 action) {
        this.entry = entry;
        this.action = action;
    }
}
