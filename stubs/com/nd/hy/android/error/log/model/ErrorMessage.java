package com.nd.hy.android.error.log.model;

/**
 * Stand-in for the error-log library's error part of a message.
 */
public class ErrorMessage {

    public int code;
    public String message;
    public String cause;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "code=" + code + " message=" + message + " cause=" + cause;
    }

    public static class Builder {
        private final ErrorMessage built = new ErrorMessage();

        public Builder code(int code) {
            built.code = code;
            return this;
        }

        public Builder message(String message) {
            built.message = message;
            return this;
        }

        public Builder cause(String cause) {
            built.cause = cause;
            return this;
        }

        public ErrorMessage build() {
            return built;
        }
    }
}
