/*
 * Runs widget work off the main thread. runAsync wraps the intent, the application context and the
 * callback in a GlobeTaskRunner and queues it on one shared single-thread executor, so queued jobs
 * run one at a time in the order they were submitted.
 */
package widget;

import app.map.GlobeTaskRunner;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.Executors;

public abstract class BackgroundRunner {

   public static final java.util.concurrent.ExecutorService executor = Executors.newSingleThreadExecutor();

   public static void runAsync(android.content.ContextWrapper contextWrapper, android.content.Intent intent, Function0 action) {
      android.content.Context applicationContext = contextWrapper.getApplicationContext();
      GlobeTaskRunner globeTaskRunner = new GlobeTaskRunner(intent, applicationContext, action, 6);
      executor.execute(globeTaskRunner);
   }
}
