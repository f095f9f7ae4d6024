// Stands in for androidx.viewbinding.ViewBinding (the androidx.databinding:viewbinding AAR, which no registry
// here serves): the one member the generated and hand-written bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
