package com.nd.hy.android.hermes.frame.action;

/**
 * Stand-in for the app framework's request callback: the outcome of an action run by postAction,
 * delivered on the UI thread.
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFail(RequestError error);

    class RequestError {
        private final String message;

        public RequestError(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
