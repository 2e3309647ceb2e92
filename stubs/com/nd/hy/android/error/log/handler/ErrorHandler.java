package com.nd.hy.android.error.log.handler;

import android.content.Context;

import com.nd.hy.android.error.log.model.UploadErrorMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.Observer;
import rx.j;

/**
 * Stand-in for the error-log library's handler. The upload server is not rebuilt: while started,
 * each message is kept in the app's storage, in error_log/messages.log.
 */
public class ErrorHandler {

    private File logFile;
    private boolean started;

    public void init(Context context) {
        File dir = new File(context.getFilesDir(), "error_log");
        dir.mkdirs();
        logFile = new File(dir, "messages.log");
    }

    public void start(Context context) {
        started = true;
    }

    public void stop(Context context) {
        started = false;
    }

    public void handlerError(Context context, UploadErrorMessage message) {
        if (started) {
            try {
                keep(message);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Keeps the message whether or not the handler is started and tells the observer its text. */
    public j manualUpload(Context context, Observer<String> observer, final UploadErrorMessage message) {
        return new j(Observable.fromCallable(() -> keep(message)).subscribe(observer));
    }

    private synchronized String keep(UploadErrorMessage message) throws IOException {
        String text = message + "\n";
        try (OutputStream out = new FileOutputStream(logFile, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return text;
    }
}
