/*
 * Six-argument suspend lambda over dedicated IPs, pending IPs, memberships, a Boolean and a search
 * query. invoke copies the values into a fresh instance and runs it at once. The run applies the
 * query to the view model, then returns true when either IP list is non-empty or a membership
 * exists.
 */
package app.connection2;

import com.bumptech.glide.c_2;

import core.Unit;
import coroutines.Continuation;
import functions.Function6;
import internal.SuspendLambda;
import intrinsics.CoroutineSingletons;
import app.ultra.Memberships;
import app.billing.offers.TabSectionMapper;

import java.util.List;

public final class ServerChangeCheck extends SuspendLambda implements Function6 {
    public List dedicatedIps;
    public List pendingIps;
    public Memberships memberships;
    public String query;
    public final MainViewModel viewModel;

    public ServerChangeCheck(MainViewModel viewModel, SuspendLambda continuation) {
        super(6, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        List dedicatedIps = this.dedicatedIps;
        List pendingIps = this.pendingIps;
        Memberships memberships = this.memberships;
        String query = this.query;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(result);
        List mainTabs = TabSectionMapper.mainTabs;
        int dedicatedCount = dedicatedIps.size();
        int pendingCount = pendingIps.size();
        boolean hasMembership = memberships.hasMembership();
        // The filter is applied on every call, before the result is worked out, even when the
        // result is false.
        viewModel.applyQueryFilter(query);
        // Example: no dedicated IPs, no pending IPs and no membership give false. A single pending
        // IP alone gives true.
        return dedicatedCount > 0 || pendingCount > 0 || hasMembership;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth, Object fifth, SuspendLambda continuation) {
        List list = (List) first;
        List list2 = (List) second;
        Memberships memberships = (Memberships) third;
        ((Boolean) fourth).booleanValue();
        String query = (String) fifth;
        ServerChangeCheck check = new ServerChangeCheck(viewModel, continuation);
        check.dedicatedIps = list;
        check.pendingIps = list2;
        check.memberships = memberships;
        check.query = query;
        return check.invokeSuspend(Unit.INSTANCE);
    }
}
