package com.nd.hy.android.hermes.frame.action;

import com.nd.hy.android.commons.util.SafeAsyncTask;

/**
 * Stand-in for the app framework's action: work that postAction runs off the UI thread.
 */
public interface Action<T> {

    T execute() throws Exception;

    /**
     * Runs the action off the UI thread and reports its result or failure to the callback on the
     * UI thread.
     */
    static <T> void post(final Action<T> action, final RequestCallback<T> callback) {
        new SafeAsyncTask<T>() {
            @Override
            public T call() throws Exception {
                return action.execute();
            }

            @Override
            protected void onResult(T result) {
                callback.onSuccess(result);
            }

            @Override
            protected void onError(Exception e) {
                callback.onFail(new RequestCallback.RequestError(e.getMessage()));
            }
        }.execute();
    }
}
