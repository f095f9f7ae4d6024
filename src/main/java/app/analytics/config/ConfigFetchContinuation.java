/*
 * Suspension state for RemoteConfigManager.fetchConfig: the fields carry that call's locals across
 * suspension, and invokeSuspend records the resumed result, sets the top bit of label and
 * re-enters fetchConfig with this object.
 */
package app.analytics.config;

import java.util.Map;

public final class ConfigFetchContinuation extends j5.c_2 {
    public long timestamp;
    public long fetchId;
    public Map blob;
    public Object result;
    public int label;
    public final RemoteConfigManager owner;

    public ConfigFetchContinuation(RemoteConfigManager owner, j5.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return RemoteConfigManager.fetchConfig(this.owner, 0L, this);
    }
}
