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
import app.common.AccountClient;
import app.common.LazyViewModel;
import app.coordinator.AccountService;
import app.ui.callbacks.AdapterUpdateCallback;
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

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import r0.G_2;
import r0.e0_2;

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
        this.items = e5.s_2.m_3;
    }

    /** Replaces the rows with a copy of the given list, dispatching the changes as updateItems does. */
    public final void submitItems(List items) {
        updateItems(new ArrayList(items));
    }

    // Computes the Myers diff between the current and the new items, then dispatches the batched updates.
    public final void updateItems(ArrayList arrayList) {
        // The old list is captured before items is reassigned, and callback.n is the only item
        // test the search uses.
        Object oldItems = this.items;
        V1.w_2 callback = new V1.w_2((List) oldItems, arrayList);
        int oldSize = ((List) oldItems).size();
        int newSize = arrayList.size();
        ArrayList diagonals = new ArrayList();
        ArrayList ranges = new ArrayList();
        // The search starts with one range covering both whole lists: old positions a to b and new
        // positions c to d.
        r0.m_2 fullRange = new r0.m_2();
        fullRange.a = 0;
        fullRange.b = oldSize;
        fullRange.c = 0;
        fullRange.d = newSize;
        ranges.add(fullRange);
        // The size rounds oldSize + newSize up to even and adds one, so diagonals from -mid to mid
        // fit with mid as the zero offset. For example, oldSize 3 and newSize 4 give 9 slots and
        // mid 4.
        int arraySize = (oldSize + newSize + 1) / 2 * 2 + 1;
        int[] forward = new int[arraySize];
        int mid = arraySize / 2;
        int[] backward = new int[arraySize];
        // Ranges that yield no snake are parked here and reused for later splits instead of
        // allocating new ones.
        ArrayList pool = new ArrayList();
        // Ranges are handled last in, first out until none remain, and each snake found splits its
        // range in two.
        while (!ranges.isEmpty()) {
            r0.m_2 range = (r0.m_2) ranges.remove(ranges.size() - 1);
            r0.n_2 snake;
            search: {
                // The search runs only when range.a() and range.b() are both at least 1; otherwise
                // snake stays null and the range goes to the pool.
                if (range.b() >= 1 && range.a() >= 1) {
                    int maxSteps = (range.a() + range.b() + 1) / 2;
                    // Seeds the slot next to diagonal 0, so the first forward step starts at the
                    // range's left edge and the first backward step at its right edge.
                    forward[1 + mid] = range.a;
                    backward[1 + mid] = range.b;
                    for (int step = 0; step < maxSteps; step++) {
                        // Overlap is tested in the forward pass only when the two sizes differ by
                        // an odd amount, and in the backward pass only when they differ by an even
                        // amount, since only then can the two paths meet on a shared diagonal at
                        // this step.
                        boolean checkForward = Math.abs(range.b() - range.a()) % 2 == 1;
                        int delta = range.b() - range.a();
                        int minK = -step;
                        int k = minK;
                        while (true) {
                            if (k > step) {
                                snake = null;
                                break;
                            }
                            int startX;
                            int x;
                            // Moves right from diagonal k-1 when k is the top diagonal or that
                            // neighbour reached further; otherwise it moves down from k+1. k ==
                            // minK always takes k+1 because k-1 was never filled at this step.
                            if (k != minK && (k == step || forward[k + 1 + mid] <= forward[k - 1 + mid])) {
                                startX = forward[k - 1 + mid];
                                x = startX + 1;
                            } else {
                                startX = forward[k + 1 + mid];
                                x = startX;
                            }
                            // Diagonal k fixes y from x. For example, range.a 0, range.c 0 and x 3
                            // on k 1 give y 2.
                            int y = x - range.a + range.c - k;
                            int startY;
                            // startY records where the step began: a downward move came from one
                            // row above, so it is y - 1, except on step 0.
                            if (step != 0 && x == startX) {
                                startY = y - 1;
                            } else {
                                startY = y;
                            }
                            // Follows the diagonal while callback.n accepts (x, y), stopping at
                            // the range's end in either list.
                            for (; x < range.b && y < range.d && callback.n(x, y); x++, y++) {}
                            forward[k + mid] = x;
                            if (checkForward) {
                                int backwardK = delta - k;
                                // The paths meet when the backward path on the same diagonal,
                                // explored in an earlier step, has reached x or less. This forward
                                // segment then becomes the middle snake, with e false.
                                if (backwardK >= minK + 1 && backwardK <= step - 1 && backward[backwardK + mid] <= x) {
                                    snake = new r0.n_2();
                                    snake.a = startX;
                                    snake.b = startY;
                                    snake.c = x;
                                    snake.d = y;
                                    snake.e = false;
                                    break;
                                }
                            }
                            k += 2;
                        }
                        if (snake != null) {
                            break search;
                        }
                        boolean checkBackward = (range.b() - range.a()) % 2 == 0;
                        int backDelta = range.b() - range.a();
                        int backK = minK;
                        while (true) {
                            if (backK > step) {
                                snake = null;
                                break;
                            }
                            int startX;
                            int x;
                            // Mirrors the forward choice: it moves left from backK-1 unless
                            // backK+1 has already reached a smaller x, in which case it moves up
                            // from backK+1.
                            if (backK != minK && (backK == step || backward[backK + 1 + mid] >= backward[backK - 1 + mid])) {
                                startX = backward[backK - 1 + mid];
                                x = startX - 1;
                            } else {
                                startX = backward[backK + 1 + mid];
                                x = startX;
                            }
                            // Backward diagonals are measured from the range's bottom-right
                            // corner, so y is range.d minus the distance range.b - x - backK.
                            int y = range.d - (range.b - x - backK);
                            int startY = step != 0 && x == startX ? y + 1 : y;
                            // Slides back toward the range start while callback.n accepts the pair
                            // just before (x, y).
                            for (; x > range.a && y > range.c && callback.n(x - 1, y - 1); x--, y--) {}
                            backward[backK + mid] = x;
                            if (checkBackward) {
                                int forwardK = backDelta - backK;
                                // The meet test compares against forward progress made up to and
                                // including this step. The snake is stored start to end, with e
                                // true.
                                if (forwardK >= minK && forwardK <= step && forward[forwardK + mid] >= x) {
                                    snake = new r0.n_2();
                                    snake.a = x;
                                    snake.b = y;
                                    snake.c = startX;
                                    snake.d = startY;
                                    snake.e = true;
                                    break;
                                }
                            }
                            backK += 2;
                        }
                        if (snake != null) {
                            break search;
                        }
                    }
                }
                // Reached when every step ran without an overlap, or when the range failed the
                // size check.
                snake = null;
            }
            if (snake != null) {
                // Only snakes with a positive snake.a() add a diagonal, but the range is split
                // either way.
                if (snake.a() > 0) {
                    int endY = snake.d;
                    int startY = snake.b;
                    int yDiff = endY - startY;
                    int endX = snake.c;
                    int startX = snake.a;
                    int xDiff = endX - startX;
                    // When the x and y spans differ, the snake's single insertion or deletion move
                    // is trimmed off. Backward snakes keep their start; forward ones shift startY
                    // by 1 when yDiff is larger, and startX by 1 otherwise. For example, a forward
                    // snake from (2,3) to (5,7) records a diagonal starting at (2,4).
                    diagonals.add(yDiff != xDiff
                            ? snake.e ? new r0.j(startX, startY, snake.a())
                            : yDiff > xDiff ? new r0.j(startX, startY + 1, snake.a()) : new r0.j(startX + 1, startY, snake.a())
                            : new r0.j(startX, startY, xDiff));
                }
                r0.m_2 before;
                if (pool.isEmpty()) {
                    before = new r0.m_2();
                } else {
                    before = (r0.m_2) pool.remove(pool.size() - 1);
                }
                // The part before the snake runs from the range start to the snake start. It is
                // pushed first, so the part after the snake is popped and processed next.
                before.a = range.a;
                before.c = range.c;
                before.b = snake.a;
                before.d = snake.b;
                ranges.add(before);
                range.b = range.b;
                range.d = range.d;
                // The popped range object is reused for the part after the snake.
                range.a = snake.c;
                range.c = snake.d;
                ranges.add(range);
            } else {
                pool.add(range);
            }
        }
        // Stack order leaves the diagonals unsorted, so they are ordered with r0.o_2.a before r0.k
        // reads them.
        Collections.sort(diagonals, r0.o_2.a);
        // forward and backward are handed to r0.k here. After that, forward is read as the
        // per-old-position status words and diffResult.a as the new-position ones.
        r0.k diffResult = new r0.k(callback, diagonals, forward, backward);
        // items changes before any batch is sent, so a() and c() already see the new list while
        // updates go out.
        this.items = arrayList;
        AdapterUpdateCallback updateCallback = new AdapterUpdateCallback(20, this);
        r0.b_2 batching = new r0.b_2(updateCallback);
        // Holds entries whose partner on the other side has not been visited yet; r0.k.a looks up
        // a partner here by the position in status >> 4.
        ArrayDeque postponed = new ArrayDeque();
        // Diagonals are walked from the last one, so every update sent lies at or after posX and
        // earlier positions keep their old indexes.
        int diagonalIndex = diagonals.size() - 1;
        int currentSize = diffResult.c;
        int posY = diffResult.d;
        int posX = currentSize;
        while (diagonalIndex >= 0) {
            r0.j diagonal = (r0.j) diagonals.get(diagonalIndex);
            int diagX = diagonal.a;
            int diagY = diagonal.b;
            int diagSize = diagonal.c;
            int endX = diagX + diagSize;
            int endY = diagY + diagSize;
            while (posX > endX) {
                posX--;
                int status = forward[posX];
                // Bits 0xc mark an old entry paired with an entry elsewhere, and bit 4 also
                // triggers a one-item batching.b at its new place.
                if ((status & 0xc) != 0) {
                    r0.l_2 update = r0.k.a(postponed, status >> 4, false);
                    if (update != null) {
                        // Postponed entries keep their distance from the list end, which updates
                        // at earlier indexes cannot change, so currentSize - update.b - 1 turns it
                        // back into a position. For example, size 10 and a stored 3 give 6.
                        int newPos = currentSize - update.b - 1;
                        batching.c(posX, newPos);
                        if ((status & 4) != 0) {
                            batching.b(newPos, 1);
                        }
                    } else {
                        // Stores currentSize - posX - 1 so the later lookup can rebuild the index
                        // after the size has changed.
                        postponed.add(new r0.l_2(posX, currentSize - posX - 1, true));
                    }
                } else {
                    int lastPos;
                    // A removal extends the open kind-2 run when the run starts at posX or one
                    // after it. For example, old positions 5 then 4 become one run with c 4 and d
                    // 2.
                    if (batching.b == 2 && (lastPos = batching.c) >= posX && lastPos <= posX + 1) {
                        batching.d++;
                        batching.c = posX;
                    } else {
                        // Any other open run is flushed with batching.a() before a new kind-2 run
                        // starts at posX.
                        batching.a();
                        batching.c = posX;
                        batching.d = 1;
                        batching.b = 2;
                    }
                    // Each unpaired old entry shrinks currentSize by one.
                    currentSize--;
                }
            }
            while (posY > endY) {
                posY--;
                int status = diffResult.a[posY];
                // Paired new entries mirror the old side; an unmatched one is postponed with
                // currentSize - posX until its old partner is reached.
                if ((status & 0xc) != 0) {
                    r0.l_2 update = r0.k.a(postponed, status >> 4, true);
                    if (update == null) {
                        postponed.add(new r0.l_2(posY, currentSize - posX, false));
                        continue;
                    }
                    batching.c(currentSize - update.b - 1, posX);
                    if ((status & 4) != 0) {
                        batching.b(posX, 1);
                    }
                    continue;
                }
                // Insertions at posX inside or at the end of the open kind-1 run extend it. For
                // example, two insertions at posX 3 yield c 3 and d 2.
                if (batching.b == 1 && posX >= batching.c && posX <= batching.c + batching.d) {
                    batching.d++;
                    batching.c = Math.min(posX, batching.c);
                } else {
                    batching.a();
                    batching.c = posX;
                    batching.d = 1;
                    batching.b = 1;
                }
                // Each unpaired new entry grows currentSize by one.
                currentSize++;
            }
            int pos = diagX;
            for (int i = 0; i < diagSize; i++) {
                // Items on the diagonal are matched in place; those whose low four status bits
                // equal 2 get a one-item batching.b call.
                if ((forward[pos] & 0xf) == 2) {
                    batching.b(pos, 1);
                }
                pos++;
            }
            diagonalIndex--;
            // Positions jump to the diagonal's start because its matched items need no further
            // update.
            posX = diagX;
            posY = diagY;
        }
        // Flushes the last open run, which would otherwise never be sent.
        batching.a();
    }

    @Override // r0.G_2
    public final int a() {
        return ((List) this.items).size();
    }

    @Override // r0.G_2
    public final int c(int i9) {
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
    public final void d(e0_2 e0_2Var, int i9) {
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
    public final void e(e0_2 e0_2Var, int i9, List list) {
        // Payloads are ignored, so a partial update rebinds the whole row through d.
        ServerListViewHolder serverListViewHolder = (ServerListViewHolder) e0_2Var;
        r5.i_2.e("payloads", list);
        d(serverListViewHolder, i9);
    }

    @Override // r0.G_2
    public final e0_2 f(ViewGroup viewGroup, int i9) {
        // Each view type inflates its own layout and unknown types throw. Only types 0 and 7 check
        // for required child views.
        ServerListItemType kind = ServerListItemType.Config;
        ServerListPresenterCallbacks serverListPresenterCallbacks = this.listener;
        if (i9 == 0) {
            View viewInflate0 = LayoutInflater.from(viewGroup.getContext()).inflate(2131558481, viewGroup, false);
            int missingId = R.id.btn_article_bottom;
            // missingId tracks the lookup in progress, so the exception names the first required
            // view that is absent; imageView1 and imageView2 may be null.
            AppCompatButton button = (AppCompatButton) a.b_2.f(viewInflate0, R.id.btn_article_bottom);
            if (button != null) {
                ImageView imageView1 = (ImageView) a.b_2.f(viewInflate0, 2131362108);
                ImageView imageView2 = (ImageView) a.b_2.f(viewInflate0, 2131362112);
                missingId = 2131362114;
                ImageView imageView3 = (ImageView) a.b_2.f(viewInflate0, 2131362114);
                if (imageView3 != null) {
                    return new ServerViewHolder(new LazyViewModel((ConstraintLayout) viewInflate0, button, imageView1, imageView2, imageView3, 4), serverListPresenterCallbacks);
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
            return new MessageViewHolder(new AccountClient(17, frameLayout, frameLayout), serverListPresenterCallbacks, (byte) 0);
        }
        if (i9 == 7) {
            View viewInflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_server_article, viewGroup, false);
            int i10 = R.id.btn_article_bottom;
            AppCompatButton appCompatButton = (AppCompatButton) a.b_2.f(viewInflate3, R.id.btn_article_bottom);
            if (appCompatButton != null) {
                i10 = R.id.btn_article_middle;
                if (((TextView) a.b_2.f(viewInflate3, R.id.btn_article_middle)) != null) {
                    return new MessageViewHolder(new AccountClient(16, (ConstraintLayout) viewInflate3, appCompatButton), serverListPresenterCallbacks);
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
