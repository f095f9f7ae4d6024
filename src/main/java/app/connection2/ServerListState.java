package app.connection2;

import app.ui.adapter.RowItem;

import java.util.List;

/**
 * What the server list screen shows (MainViewModel.serverListFlow): the grouped servers, whether
 * the list is still loading, whether a search is active and whether the account is premium.
 * buildItems turns the groups into adapter rows; with titles set (as for a premium account) the
 * "All locations" and "Favourites" titles are included.
 */
public final class ServerListState {
    public final boolean loading;
    public final boolean searchActive;
    public final boolean premium;
    public final ServerSections sections;

    public ServerListState(boolean loading, boolean searchActive, boolean premium, ServerSections sections) {
        this.loading = loading;
        this.searchActive = searchActive;
        this.premium = premium;
        this.sections = sections;
    }

    public final boolean isPremium() {
        return this.premium;
    }

    public final List<RowItem> buildItems(boolean premium) {
        return (List<RowItem>) this.sections.buildAllItems(premium);
    }
}
