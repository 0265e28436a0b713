/*
 * Shares two process-wide executors with named threads: an elastic pool and a single-thread
 * executor that runs tasks one at a time.
 */
package app.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ClientExecutors {
    /**
     * A SynchronousQueue holds no tasks, so each submit needs an idle thread or starts a new one.
     * Threads beyond two end after ten idle seconds.
     */
    public static final ThreadPoolExecutor defaultPool = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 10, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory("ClientDefault"));
    public static final ExecutorService singlePool = Executors.newSingleThreadExecutor(new NamedThreadFactory("ClientSingle"));
}
