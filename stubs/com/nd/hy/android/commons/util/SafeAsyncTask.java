package com.nd.hy.android.commons.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the commons library's background task: execute() runs onPreExecute on the calling
 * (UI) thread, call() on a worker thread, then onResult, onError or, when the worker is
 * interrupted, onCancelled on the UI thread.
 */
public abstract class SafeAsyncTask<T> implements Callable<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler UI = new Handler(Looper.getMainLooper());

    public void execute() {
        try {
            onPreExecute();
        } catch (Exception e) {
            onError(e);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = call();
                    UI.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onResult(result);
                            } catch (Exception e) {
                                onError(e);
                            }
                        }
                    });
                } catch (final InterruptedException e) {
                    UI.post(new Runnable() {
                        @Override
                        public void run() {
                            onCancelled();
                        }
                    });
                } catch (final Exception e) {
                    UI.post(new Runnable() {
                        @Override
                        public void run() {
                            onError(e);
                        }
                    });
                }
            }
        });
    }

    protected void onPreExecute() throws Exception {
    }

    protected void onResult(T result) throws Exception {
    }

    protected void onError(Exception e) throws RuntimeException {
        LogUtil.error(e);
    }

    protected void onCancelled() throws RuntimeException {
    }
}
