package app.auth.remote

/**
 * What servers/spare/v1/ said when asked for a spare address of a server (ServerRepository.pickSpareIp);
 * [code] is the value connection_fail reports as spare_lookup.
 */
enum class ServerAnswer(@JvmField val code: String) {
    /** An address came back; it is the host's alias from now on. */
    FOUND("found"),

    /** The server answered, but had no usable address for the host. */
    NONE("none"),

    /** The call failed or gave no answer that could be read. */
    NO_ANSWER("no_answer"),
}
