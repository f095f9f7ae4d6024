// Stands in for the analytics SDK: a client that keeps what it is given in memory and sends nothing.
// The tracking options: the names of the fields the client must not collect.
package client;

import java.util.HashSet;

public final class PrivacyOptions {
    public final HashSet<String> disabledFields = new HashSet<>();
}
