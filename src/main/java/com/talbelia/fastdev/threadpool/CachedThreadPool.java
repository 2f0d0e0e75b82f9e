/*
 * Runs tasks on one process-wide cached thread pool and keeps the Future of each submitted task so
 * cancelAllTask can interrupt the ones still pending. Both public methods lock the instance, which
 * guards the future list; submit first drops finished futures, so the list holds only tasks that
 * may still be running.
 */
package com.talbelia.fastdev.threadpool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Shared cached thread pool that remembers its unfinished tasks so they can all be cancelled.
 */
public class CachedThreadPool {
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Future<?>> futures = new ArrayList<>();

    private CachedThreadPool() {
    }

    private static class Holder {
        private static final CachedThreadPool INSTANCE = new CachedThreadPool();
    }

    public static CachedThreadPool getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized Future<?> submit(Runnable task) {
        // purgeDone does no locking of its own and relies on this synchronized caller.
        purgeDone();
        Future<?> future = executor.submit(task);
        futures.add(future);
        return future;
    }

    /**
     * Cancels (interrupting) every task that has not finished yet.
     */
    public synchronized void cancelAllTask() {
        for (Future<?> future : futures) {
            if (!future.isDone()) {
                future.cancel(true);
            }
        }
        // Only the tracking list is emptied; the pool itself keeps running and accepts new
        // submissions.
        futures.clear();
    }

    private void purgeDone() {
        Iterator<Future<?>> iterator = futures.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isDone()) {
                iterator.remove();
            }
        }
    }
}
