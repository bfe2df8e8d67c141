/*
 * Runs a GET request on a shared pool thread, trying up to retiesTimes times until a body is read.
 * It then posts the status and body to the AsyncHttpResponse through a Handler on the main looper.
 * The setters return this so calls chain, and setUrl must come before executeOnHttpTaskExecutor.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One GET request on a background thread, retried on failure; the answer goes to the main thread.
 */
public class HttpTask {
    /**
     * Shared by every task; the cached pool starts threads as needed and reuses idle ones.
     */
    private static final ExecutorService HTTP_TASK_EXECUTOR = Executors.newCachedThreadPool();

    private final Handler handler;
    private final AsyncHttpResponse response;
    private String url;
    /**
     * Counts total attempts, not extra ones: the default of 1 means a single try, and 0 or less
     * means none, which gives status 0 with a null body.
     */
    private int retiesTimes = 1;

    public HttpTask(Context context, AsyncHttpResponse response) {
        // Bound to the main looper, so the answer is posted to the main thread whichever thread
        // built the task.
        this.handler = new Handler(context.getMainLooper());
        this.response = response;
    }

    public HttpTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpTask setRetiesTimes(int retiesTimes) {
        this.retiesTimes = retiesTimes;
        return this;
    }

    public void executeOnHttpTaskExecutor() {
        HTTP_TASK_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String body = null;
                // Stops at the first body read; with 3 tries that fail twice and then succeed, the
                // third body is delivered.
                for (int i = 0; i < retiesTimes && body == null; i++) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        // status keeps the last code seen. For an error status getInputStream
                        // throws, so a 500 ends with status 500 and a null body.
                        status = connection.getResponseCode();
                        InputStream in = connection.getInputStream();
                        body = new String(in.readAllBytes(), "UTF-8");
                        in.close();
                    } catch (IOException e) {
                        LogUtil.i("http fail " + (i + 1) + ": " + url + " " + e);
                    }
                }
                final int finalStatus = status;
                final String finalBody = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        response.getMsg(finalStatus, finalBody);
                    }
                });
            }
        });
    }
}
