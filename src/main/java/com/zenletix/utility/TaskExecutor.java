/*
 * Runs submitted Runnables on one process-wide thread pool reached through getInstance. Tasks wait
 * in an unbounded queue in submission order until a pool thread is free.
 */
package com.zenletix.utility;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor
{
    /**
     * With an unbounded queue, ThreadPoolExecutor does not grow past its core size, so at most
     * five tasks run at once.
     */
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAX_POOL_SIZE = 8;
    private static final int KEEP_ALIVE_SECONDS = 0;
    private ThreadPoolExecutor executor = null;
    private static volatile TaskExecutor instance;

    private TaskExecutor()
    {
        if (this.executor == null)
        {
            BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<>();
            this.executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                workQueue);
        }
    }

    /**
     * Uses double-checked locking; the volatile field makes the fully built instance visible to
     * other threads once it is assigned.
     */
    public static TaskExecutor getInstance()
    {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public final void execute(Runnable command) {
        this.executor.execute(command);
    }

    /**
     * Because this method is private, callers outside the class cannot stop the pool.
     */
    private void shutdown() {
        this.executor.shutdown();
    }
}
