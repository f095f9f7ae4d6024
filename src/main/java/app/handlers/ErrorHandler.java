package app.handlers;

/** Tells the API interceptor which kind of error handling its calls get. */
public final class ErrorHandler {
    public final int kind;

    public ErrorHandler(int kind) {
        this.kind = kind;
    }
}
