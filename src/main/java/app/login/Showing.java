/*
 * Immutable session state holding a user code, two address strings and an end time, with equals,
 * hashCode and toString defined over all four values. Two instances are equal only when every
 * field matches.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

public final class Showing implements SessionState {

	public final String userCode;

	public final String qrAddress;

	public final String shortAddress;

	public final long endsAt;

	public Showing(long endsAt, String userCode, String qrAddress, String shortAddress) {
		this.userCode = userCode;
		this.qrAddress = qrAddress;
		this.shortAddress = shortAddress;
		this.endsAt = endsAt;
	}

	@Override
	public final boolean equals(Object obj) {

		if (this != obj) {
			if (obj instanceof Showing) {
				// Fields are compared in order and the first mismatch returns false; areEqual also
				// treats two nulls as equal.
				if (!Intrinsics.areEqual(userCode, ((Showing) obj).userCode)) {
					return false;
				} else if (!Intrinsics.areEqual(qrAddress, ((Showing) obj).qrAddress)) {
					return false;
				} else if (!Intrinsics.areEqual(shortAddress, ((Showing) obj).shortAddress)) {
					return false;
				} else {
					return endsAt == ((Showing) obj).endsAt;
				}
			} else return false;
		} else return true;

	}

	@Override
	public final int hashCode() {
	    // Each string folds in as h = (h + hash) * 31, and the end-time hash is added last without
	    // multiplying: string hashes 1, 2, 3 and a time hash of 4 give ((1*31 + 2)*31 + 3)*31 + 4
	    // = 31810.
	    int hashKey = userCode.hashCode() * 31;
	    hashKey = (qrAddress.hashCode() + hashKey) * 31;
	    hashKey = (shortAddress.hashCode() + hashKey) * 31;
	    // Long.hashCode XORs the high and low 32 bits of endsAt.
	    return Long.hashCode(endsAt) + hashKey;
	}

	@Override
	public final String toString() {
		return new StringBuilder("Showing(userCode=").append(userCode).append(", qrAddress=").append(qrAddress).append(", shortAddress=")
				.append(shortAddress).append(", endsAt=").append(endsAt).append(")").toString();
	}

}
