/*
 * Immutable value holding a plan type and a trial-until string, equal when both fields are equal.
 */
package app.analytics2;

import kotlin.jvm.internal.Intrinsics;

public final class Plan {
    public final String type;
    public final String trialUntil;

    public Plan(String str, String str2) {
        this.type = str;
        this.trialUntil = str2;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Plan)) {
            return false;
        }
        Plan plan = (Plan) o;
        if (!Intrinsics.areEqual(type, plan.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(trialUntil, plan.trialUntil)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // type is dereferenced, so it is expected to be non-null; a null trialUntil hashes as 0,
        // so Plan(t, null) hashes to 31 times t's hash.
        int h = type.hashCode() * 31;
        String str = this.trialUntil;
        return h + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "Plan(type=" + this.type + ", trialUntil=" + this.trialUntil + ")";
    }
}
