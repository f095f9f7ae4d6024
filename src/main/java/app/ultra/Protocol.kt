package app.ultra

/**
 * The protocol of a forwarded port, under the name the port-forwarding screens use.
 */
typealias Protocol = PortProtocol
