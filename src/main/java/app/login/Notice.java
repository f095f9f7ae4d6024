/*
 * Notice event carrying a message resource id, compared, hashed and printed by that id alone.
 */
package app.login;


public final class Notice implements NoticeEvent {

	public final int messageId;

	public Notice(int message) {
		messageId = message;
	}

	@Override
	public final boolean equals(Object obj) {
		// Equal when obj is the same instance or another Notice with the same id; null yields
		// false through instanceof.
		if (this != obj) return obj instanceof Notice
			&& messageId == ((Notice) obj).messageId;
		else return true;
	}

	@Override
	public final int hashCode() {
		return messageId;
	}

	@Override
	public final String toString() {
		return "Notice(message=" + messageId + ")";
	}

}
