package servers

/** An item of a server list with the preference chosen for it, null for none. */
class ServerItem(val name: String) {
    var preference: String? = null
}
