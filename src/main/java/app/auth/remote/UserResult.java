package app.auth.remote;

/** A result tied to the user it was made for. */
public interface UserResult {

    /**
     * The user this result was made for; may be null.
     */
    String getUser();
}
