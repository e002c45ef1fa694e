package com.fenralia.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the statistics SDKs' reports one after another on a background thread, off the UI.
 */
public class SdkRun {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "sdk-run");
        t.setDaemon(true);
        return t;
    });

    public static void addTask(Runnable task) {
        EXECUTOR.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                // a failed report must not stop the ones queued after it
                e.printStackTrace();
            }
        });
    }
}
