package app.auth.remote

/** Asks the resolver whether the server has another address. */
class HostResolveTask(private val resolver: TrialLambda, private val host: String) {
    /**
     * Returns whatever the resolver reports for this host; exceptions propagate to the caller.
     */
    suspend fun run(): Boolean = resolver.invoke(host)
}
