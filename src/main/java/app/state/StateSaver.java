/*
 * Single-method contract: implementers write whatever state they keep into the supplied Bundle.
 */
package app.state;

import android.os.Bundle;

public interface StateSaver {

    void saveState(Bundle outBundle);
}
