/*
 * Supplies the server list to its recycler base class. items holds the current rows, c maps each
 * row to a view type, f inflates the matching holder, and d pushes the shared selection and
 * dimming state into a holder before binding it. updateItems replaces the list by computing a diff
 * with forward and backward snake searches. It then walks the matched diagonals from the end,
 * sending coalesced runs and per-item calls through a batching wrapper. selectedHostname,
 * dimDedicated and dimServers take effect only when a row is next bound.
 */
package app.ui.adapter;

import app.billing.offers.ServerListPresenterCallbacks;
import app.databinding.MessageBinding;
import app.databinding.ServerItemBinding;
import app.coordinator.AccountService;
import app.ui.row.RowViews;
import app.ui.views.TextViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlano.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewbinding.ViewBindings;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ServerListAdapter extends RecyclerView.Adapter {
    /**
     * Always read as a List of RowItem; it starts as e5.s_2.m_3 and updateItems swaps it out
     * wholesale.
     */
    public Object items;
    public final ServerListPresenterCallbacks listener;
    public String selectedHostname;
    /**
     * dimDedicated goes to FocusListener and DedicatedIpViewHolder rows, and dimServers to
     * ServerViewHolder rows.
     */
    public boolean dimDedicated;
    public boolean dimServers;
    /** Whether the rows come from a search; set before the rows are submitted. */
    public boolean searchMode;

    public ServerListAdapter(ServerListPresenterCallbacks serverListPresenterCallbacks) {
        this.listener = serverListPresenterCallbacks;
        this.items = EmptyList.INSTANCE;
    }

    /** Replaces the rows with a copy of the given list, dispatching the changes as updateItems does. */
    public final void submitItems(List items) {
        updateItems(new ArrayList(items));
    }

    // Computes the Myers diff between the current and the new items, then dispatches the batched updates.
    public final void updateItems(ArrayList arrayList) {
        Object oldItems = this.items;
        ServerListDiffCallback callback = new ServerListDiffCallback((List) oldItems, arrayList);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
        // items changes before any batch is sent, so a() and c() already see the new list while
        // updates go out.
        this.items = arrayList;
        AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback(this);
        diffResult.dispatchUpdatesTo(updateCallback);
    }

    @Override // r0.G_2
    public final int getItemCount() {
        return ((List) this.items).size();
    }

    @Override // r0.G_2
    public final int getItemViewType(int i9) {
        // Dedicated configs are forced to view type 4 so that f builds a FocusListener; every
        // other row uses its kind's ordinal, matching the cases in f.
        RowItem serverListItem = (RowItem) ((List) this.items).get(i9);
        if (serverListItem instanceof ServerListItemConfig && ((ServerListItemConfig) serverListItem).config.isDedicated()) {
            ServerListItemType kind = ServerListItemType.Config;
            return 4;
        }
        return serverListItem.kind.ordinal();
    }

    /**
     * Scans from the end and returns the index of the last ServerListItemHeader, or -1 when there
     * is none. For example, [Header, Config, Header, Config] gives 2, since nextIndex right after
     * previous() is the index just returned.
     */
    public final int findLastSectionIndex() {
        Object items = this.items;
        ListIterator listIterator = ((List) items).listIterator(((List) items).size());
        while (listIterator.hasPrevious()) {
            if ((RowItem) listIterator.previous() instanceof ServerListItemHeader) {
                return listIterator.nextIndex();
            }
        }
        return -1;
    }

    @Override // r0.G_2
    public final void onBindViewHolder(RecyclerView.ViewHolder e0_2Var, int i9) {
        // Shared selection and dimming values are copied into the holder before bind, because the
        // holders read them during bind.
        ServerListViewHolder serverListViewHolder = (ServerListViewHolder) e0_2Var;
        if (serverListViewHolder instanceof ServerViewHolder) {
            ServerViewHolder serverViewHolder = (ServerViewHolder) serverListViewHolder;
            serverViewHolder.selectedHostname = this.selectedHostname;
            serverViewHolder.dimmed = this.dimServers;
        }
        if (serverListViewHolder instanceof FocusListener) {
            FocusListener focusListener = (FocusListener) serverListViewHolder;
            focusListener.selectedHostname = this.selectedHostname;
            focusListener.dimmed = this.dimDedicated;
        }
        if (serverListViewHolder instanceof DedicatedIpViewHolder) {
            ((DedicatedIpViewHolder) serverListViewHolder).dimmed = this.dimDedicated;
        }
        serverListViewHolder.bind((RowItem) ((List) this.items).get(i9));
    }

    @Override // r0.G_2
    public final void onBindViewHolder(RecyclerView.ViewHolder e0_2Var, int i9, List list) {
        // Payloads are ignored, so a partial update rebinds the whole row through d.
        ServerListViewHolder serverListViewHolder = (ServerListViewHolder) e0_2Var;
        Intrinsics.checkNotNullParameter(list, "payloads");
        onBindViewHolder(serverListViewHolder, i9);
    }

    @Override // r0.G_2
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i9) {
        // Each view type inflates its own layout and unknown types throw. Only types 0 and 7 check
        // for required child views.
        ServerListItemType kind = ServerListItemType.Config;
        ServerListPresenterCallbacks serverListPresenterCallbacks = this.listener;
        if (i9 == 0) {
            View viewInflate0 = LayoutInflater.from(viewGroup.getContext()).inflate(2131558481, viewGroup, false);
            int missingId = R.id.btn_article_bottom;
            // missingId tracks the lookup in progress, so the exception names the first required
            // view that is absent; imageView1 and imageView2 may be null.
            AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(viewInflate0, R.id.btn_article_bottom);
            if (button != null) {
                ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(viewInflate0, 2131362108);
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(viewInflate0, 2131362112);
                missingId = 2131362114;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(viewInflate0, 2131362114);
                if (imageView3 != null) {
                    return new ServerViewHolder(new ServerItemBinding((ConstraintLayout) viewInflate0, button, imageView1, imageView2, imageView3), serverListPresenterCallbacks);
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate0.getResources().getResourceName(missingId)));
        }
        if (i9 == 1) {
            View viewInflate1 = LayoutInflater.from(viewGroup.getContext()).inflate(2131558473, viewGroup, false);
            if (viewInflate1 == null) {
                throw new NullPointerException("rootView");
            }
            return new PlaceholderViewHolder((ConstraintLayout) viewInflate1);
        }
        if (i9 == 2) {
            View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_header, viewGroup, false);
            if (viewInflate == null) {
                throw new NullPointerException("rootView");
            }
            TextView textView = (TextView) viewInflate;
            return new LabelViewHolder(new TextViewBinding(textView, textView, 0));
        }
        if (i9 == 3) {
            // Types 3, 6 and 7 all build a MessageViewHolder; the trailing byte picks the
            // constructor used for the full-screen frame of type 6.
            return new MessageViewHolder(AccountService.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup), serverListPresenterCallbacks);
        }
        if (i9 == 4) {
            // Types 4 and 5 inflate the same RowViews layout but bind through different holders.
            return new FocusListener(RowViews.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup), serverListPresenterCallbacks);
        }
        if (i9 == 5) {
            return new DedicatedIpViewHolder(RowViews.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup), serverListPresenterCallbacks);
        }
        if (i9 == 6) {
            View viewInflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_s2a_fullscreen, viewGroup, false);
            if (viewInflate2 == null) {
                throw new NullPointerException("rootView");
            }
            FrameLayout frameLayout = (FrameLayout) viewInflate2;
            return new MessageViewHolder(new MessageBinding(frameLayout, frameLayout), serverListPresenterCallbacks, (byte) 0);
        }
        if (i9 == 7) {
            View viewInflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_server_article, viewGroup, false);
            int i10 = R.id.btn_article_bottom;
            AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(viewInflate3, R.id.btn_article_bottom);
            if (appCompatButton != null) {
                i10 = R.id.btn_article_middle;
                if (((TextView) ViewBindings.findChildViewById(viewInflate3, R.id.btn_article_middle)) != null) {
                    return new MessageViewHolder(new MessageBinding((ConstraintLayout) viewInflate3, appCompatButton), serverListPresenterCallbacks);
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate3.getResources().getResourceName(i10)));
        }
        // Type 9 is the fixed dedicated access heading, and type 8, checked last, is the secondary
        // section label.
        if (i9 == 9) {
            return new LabelViewHolder(AccountService.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
        }
        if (i9 != 8) {
            // Any type outside 0 to 9 fails here.
            throw new RuntimeException("Wrong holder type");
        }
        View viewInflate4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_label_secondary, viewGroup, false);
        if (viewInflate4 == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView2 = (TextView) viewInflate4;
        return new LabelViewHolder(new TextViewBinding(textView2, textView2, 1), (byte) 0);
    }
}
