// Stands in for the analytics SDK: a client that keeps what it is given in memory and sends nothing.
// An identify call: the user-property operations, in the order they were added.
package identity;

import java.util.ArrayList;

import kotlin.Triple;
import ops.IdentifyOperation;

public final class AccountClient {
    public final ArrayList<Triple<IdentifyOperation, String, Object>> operations = new ArrayList<>();

    // The number is the call's kind in the recovered code; the stand-in has one kind and ignores it.
    public AccountClient(int kind) {
    }

    public void addOperation(IdentifyOperation operation, String property, Object value) {
        operations.add(new Triple<>(operation, property, value));
    }
}
