/*
 * Row types of the server list. ServerListAdapter uses each ordinal as the view type: 0 server row,
 * 1 divider, 2 header title, 3 dedicated header, 4 dedicated server row (set by the adapter for
 * dedicated configs), 5 pending dedicated IP, 6 message card, 7 free-month offer, 8 section title,
 * 9 shared-with-you header.
 */
package app.ui.adapter;

public enum ServerListItemType {
    Config,
    Divider,
    Header,
    DedicatedHeader,
    DedicatedConfig,
    DedicatedPending,
    Message,
    FreeMonth,
    SectionTitle,
    SharedHeader
}
