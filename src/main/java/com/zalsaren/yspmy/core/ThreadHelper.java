/*
 * Runs work on a shared cached thread pool and hands the outcome back on the main thread. submit
 * wraps the callable in a pool job that records either its return value or the throwable it threw
 * into a Task. The Task then posts to the main looper whichever of its done or error callbacks
 * matches that outcome. Callbacks may be attached before or after the job finishes; the first
 * attach or finish that finds both the outcome and a matching callback delivers it.
 */
package com.zalsaren.yspmy.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.data.ErrorConsumer;
import app.data.OnDoneListener;

/**
 * 后台线程池：任务在后台运行，结果和异常在主线程回调
 */
public class ThreadHelper {
    /**
     * Single process-wide instance, so every task shares one pool.
     */
    private static final ThreadHelper executor = new ThreadHelper();

    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static ThreadHelper getExecutor() {
        return executor;
    }

    public Task<Void> submit(Runnable runnable) {
        // Adapts the runnable to a callable that returns null, so onDone receives null.
        return submit(Executors.callable(runnable, (Void) null));
    }

    public <T> Task<T> submit(final Callable<T> callable) {
        final Task<T> task = new Task<>();
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any Throwable is caught, errors included, so the task always finishes and a
                    // failure reaches onError instead of ending the pool thread.
                    task.finish(callable.call(), null);
                } catch (Throwable e) {
                    task.finish(null, e);
                }
            }
        });
        return task;
    }

    public Task<Void> execute(Runnable runnable) {
        return submit(runnable);
    }

    public <T> Task<T> execute(Callable<T> callable) {
        return submit(callable);
    }

    /**
     * onDone / onError 可按任意顺序添加；任务结束后再添加也会在主线程回调
     */
    public static class Task<T> {
        private boolean finished;
        private T result;
        private Throwable error;
        private OnDoneListener<T> doneListener;
        private ErrorConsumer<Throwable> errorConsumer;

        /**
         * Replaces any earlier done listener that has not been delivered yet.
         */
        public synchronized Task<T> onDone(OnDoneListener<T> listener) {
            doneListener = listener;
            deliver();
            return this;
        }

        public synchronized Task<T> onError(ErrorConsumer<Throwable> consumer) {
            errorConsumer = consumer;
            deliver();
            return this;
        }

        /**
         * Called from a pool thread. It is synchronized with onDone and onError, so a listener
         * attached at the same moment either sees the outcome or is seen by it.
         */
        synchronized void finish(T result, Throwable error) {
            this.result = result;
            this.error = error;
            finished = true;
            deliver();
        }

        private void deliver() {
            if (!finished) {
                return;
            }
            final T value = result;
            final Throwable e = error;
            // Only the callback matching the outcome fires: on failure a done listener stays
            // unused, and on success an error consumer never fires.
            if (e == null && doneListener != null) {
                final OnDoneListener<T> listener = doneListener;
                // Cleared before posting so a later call to deliver cannot post the same callback
                // twice.
                doneListener = null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDone(value);
                    }
                });
            } else if (e != null && errorConsumer != null) {
                final ErrorConsumer<Throwable> consumer = errorConsumer;
                errorConsumer = null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        consumer.accept(e);
                    }
                });
            }
        }
    }
}
