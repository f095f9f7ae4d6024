/*
 * Contract for turning one resource into another under a set of load options.
 */
package app.transform;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface Transformer {
    Resource apply(Resource action, Options logLevel);
}
