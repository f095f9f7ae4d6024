/*
 * Session state carrying a message resource id, compared, hashed and printed by that id alone.
 */
package app.login;

public final class Ended implements SessionState {

	public final int messageId;

	public Ended(int message) {
		messageId = message;
	}

	@Override
	public final boolean equals(Object obj) {
		// Equal when obj is the same instance or another Ended with the same id; null yields false
		// through instanceof.
		if (this != obj) return obj instanceof Ended
			&& messageId == ((Ended) obj).messageId;
		else return true;
	}

	@Override
	public final int hashCode() {
		return messageId;
	}

	@Override
	public final String toString() {
		return "Ended(message=" + messageId + ")";
	}

}
