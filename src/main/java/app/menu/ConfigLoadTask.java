/*
 * Runs one PermissionChecker.load call for a stored path and context as the body of a two-argument
 * callback. f builds a fresh copy through create, which keeps the CoroutineScope argument in
 * scope, and runs invokeSuspend on it at once. A throwable from the load is caught inside the body
 * and does not reach the caller.
 */
package app.menu;

import util.PermissionChecker;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

public final class ConfigLoadTask extends j5.i_2 implements q5.p_2 {
    public final Context context;
    public Object scope;
    public final String path;

    public ConfigLoadTask(String str, Context context, h5.e_2 continuation) {
        super(2, continuation);
        this.path = str;
        this.context = context;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 continuation) {
        // Each invocation gets its own instance, so the scope assigned below belongs to that run
        // only.
        ConfigLoadTask configLoadTask = new ConfigLoadTask(this.path, this.context, continuation);
        configLoadTask.scope = obj;
        return configLoadTask;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        return ((ConfigLoadTask) create((CoroutineScope) obj, (h5.e_2) obj2)).invokeSuspend(d5.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        i5.a_2 coroutineSingletons = i5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(obj);
        String str = this.path;
        Context applicationContext = this.context;
        try {
            obj = PermissionChecker.load(applicationContext, str, false);
        } catch (Throwable th) {
            obj = com.bumptech.glide.c_2.k(th);
        }
        // A failed load yields null instead of the failure wrapper.
        return obj instanceof d5.g_2 ? null : obj;
    }
}
