package com.jalmeria.shoes2.printer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared worker pool for printer work (connecting, writing), so that it stays off the main
 * thread.
 */
public class TaskExecutor {
    private static TaskExecutor instance;
    private final ExecutorService pool = Executors.newFixedThreadPool(2);

    private TaskExecutor() {
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
