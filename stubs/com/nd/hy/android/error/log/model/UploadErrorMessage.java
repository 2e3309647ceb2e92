package com.nd.hy.android.error.log.model;

/**
 * Stand-in for the error-log library's message to upload.
 */
public class UploadErrorMessage {

    public ErrorMessage errorMessage;
    public ResourceMessage resourceMessage;
    public RequestMessage requestMessage;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "error: " + errorMessage + "\nresource: " + resourceMessage + "\nrequest: " + requestMessage;
    }

    public static class Builder {
        private final UploadErrorMessage built = new UploadErrorMessage();

        public Builder errorMessage(ErrorMessage errorMessage) {
            built.errorMessage = errorMessage;
            return this;
        }

        public Builder resourceMessage(ResourceMessage resourceMessage) {
            built.resourceMessage = resourceMessage;
            return this;
        }

        public Builder requestMessage(RequestMessage requestMessage) {
            built.requestMessage = requestMessage;
            return this;
        }

        public UploadErrorMessage build() {
            return built;
        }
    }
}
