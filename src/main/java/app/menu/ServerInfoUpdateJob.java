/*
 * Fills the fragment's server-info rows from an IpInfoState. The response's ip, location and isp
 * plus a formatted status go to successive rows, with "n/a" for anything missing. The loading flag
 * switches each row between its row view and its value view. create stores the emitted state on
 * the new job, which f runs at once.
 */
package app.menu;

import com.fenlano.app.data.model.response.TestIPResponseModel;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import formatting.Formatting;
import app.viewbinding.ItemViews;

import java.util.ArrayList;
import java.util.List;

public final class ServerInfoUpdateJob extends j5.i_2 implements q5.p_2 {
    public Object value;
    public final MenuBlocksFragment fragment;

    @Override
    public final h5.e_2 create(Object coroutineSuspended, h5.e_2 continuation) {
        ServerInfoUpdateJob nc = new ServerInfoUpdateJob(this.fragment, continuation);
        nc.value = coroutineSuspended;
        return nc;
    }

    @Override
    public final Object f(Object value2, Object cont) {
        ServerInfoUpdateJob nc = (ServerInfoUpdateJob) create((IpInfoState) value2, (h5.e_2) cont);
        d5.l_2 d2 = d5.l_2.a;
        nc.invokeSuspend(d2);
        return d2;
    }

    @Override
    public final Object invokeSuspend(Object cont) {
        IpInfoState state = (IpInfoState) this.value;
        com.bumptech.glide.c_2.J(cont);
        ArrayList arrowTextViews = this.fragment.optionRows;
        // Nothing happens unless the binding exists and at least four rows are present, one per
        // entry in data.
        if (this.fragment.binding != null && arrowTextViews.size() >= 4) {
            TestIPResponseModel tg = state.response;
            boolean blocked = state.loading;
            // A null response yields null for ip, location and isp, and the status is whatever
            // Formatting.formatStatus returns for null.
            List data = e5.k.Z(new String[]{tg != null ? tg.ip : null, tg != null ? tg.location : null, tg != null ? tg.isp : null, Formatting.formatStatus(this.fragment.U(), tg != null ? tg.status : null)});
            M.b_2 formatter = M.b_2.c();
            int i = 0;
            for (Object obj : arrowTextViews) {
                int iNcrement = i + 1;
                if (i < 0) {
                    e5.k.c0();
                    throw null;
                }
                ItemViews existing = (ItemViews) obj;
                // While loading, row is shown (0, VISIBLE) and valueView is hidden (8, GONE);
                // otherwise the reverse.
                existing.row.setVisibility(blocked ? 0 : 8);
                existing.valueView.setVisibility(blocked ? 8 : 0);
                String value3 = (String) data.get(i);
                // Null values, and values for which y5.i_2.U returns true, both become "n/a"
                // before going through the formatter's e.
                if (value3 != null) {
                    if (y5.i_2.U(value3)) {
                        value3 = null;
                    }
                    if (value3 == null) {
                        value3 = "n/a";
                    }
                } else {
                    value3 = "n/a";
                }
                existing.valueView.setText(formatter.e(value3));
                i = iNcrement;
            }
        }
        return d5.l_2.a;
    }

    public ServerInfoUpdateJob(MenuBlocksFragment menuBlocksFragment, h5.e_2 continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }
}
