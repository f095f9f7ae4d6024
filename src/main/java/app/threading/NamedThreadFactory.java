/*
 * Makes threads with sequential names built from a fixed name, handing the factory itself, the
 * task and the name to FactoryThread.
 */
package app.threading;

import java.util.concurrent.ThreadFactory;

import threads.FactoryThread;

public final class NamedThreadFactory implements ThreadFactory {

    public final String name;

    public final boolean strict;

    /**
     * Next number to use; newThread is synchronized, so two threads created at the same moment
     * never share a number.
     */
    public int threadCount;

    public NamedThreadFactory(String name, boolean strict) {
        this.name = name;
        this.strict = strict;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final synchronized Thread newThread(Runnable runnable) {
        FactoryThread thread;
        // With name "source", the first thread is "glide-source-thread-0" and the next
        // "glide-source-thread-1".
        String str = "glide-" + this.name + "-thread-" + this.threadCount;
        this.threadCount = this.threadCount + 1;
        thread = new FactoryThread(this, runnable, str);
        return thread;
    }
}
