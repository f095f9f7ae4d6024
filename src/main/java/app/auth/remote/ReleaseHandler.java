package app.auth.remote;

/** Releases the held handle when invoked; every case does the same. */
public final class ReleaseHandler implements q5.l_2 {
    /**
     * caseId has no effect: every branch releases the handle and returns d5.l_2.a, and the
     * throwable argument is ignored.
     */
    public final int caseId;
    public final T4.b_2 handle;

    public ReleaseHandler(T4.b_2 handle, int caseId) {
        this.caseId = caseId;
        this.handle = handle;
    }

    @Override
    public final Object g(Object throwable) {
        switch (caseId) {
            case 0: {
                Throwable t = (Throwable) throwable;
                // Each invocation releases the same handle again, so calling twice releases twice.
                R4.a_2.b(handle);
                return d5.l_2.a;
            }
            case 1: {
                Throwable t = (Throwable) throwable;
                R4.a_2.b(handle);
                return d5.l_2.a;
            }
            case 2: {
                Throwable t = (Throwable) throwable;
                R4.a_2.b(handle);
                return d5.l_2.a;
            }
            case 3: {
                Throwable t = (Throwable) throwable;
                R4.a_2.b(handle);
                return d5.l_2.a;
            }
            case 4: {
                Throwable t = (Throwable) throwable;
                R4.a_2.b(handle);
                return d5.l_2.a;
            }
            default: {
                Throwable t = (Throwable) throwable;
                R4.a_2.b(handle);
                return d5.l_2.a;
            }
        }
    }
}
