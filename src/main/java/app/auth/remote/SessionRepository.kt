package app.auth.remote

/** The repository of servers under the name the list fetchers use. */
typealias SessionRepository = ServerRepository
