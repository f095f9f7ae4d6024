package widget;

/**
 * The view ids of one favourite slot of the medium widget: the row, its flag, its name and the
 * check mark shown on the selected server.
 */
public final class HideRunnable {
    public final int rowId;
    public final int flagId;
    public final int nameId;
    public final int selectedId;

    public HideRunnable(int rowId, int flagId, int nameId, int selectedId) {
        this.rowId = rowId;
        this.flagId = flagId;
        this.nameId = nameId;
        this.selectedId = selectedId;
    }
}
