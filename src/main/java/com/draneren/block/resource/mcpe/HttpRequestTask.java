/*
 * Fetches one URL on a background thread and reports the outcome to a `Callback` on the UI thread.
 * `start` runs the `AsyncTask`: `doInBackground` calls `fetch`, which POSTs, reads the whole body
 * and lets `handleResponse` decide the result. `onPostExecute` hands that result to `onResult`,
 * which calls `onSuccess` or `onError`. An `AsyncTask` can be executed only once, so each request
 * needs a new task.
 */
package com.draneren.block.resource.mcpe;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestTask extends AsyncTask<Void, Void, Boolean> {
    public interface Callback {
        void onSuccess();

        boolean handleResponse(String response);

        void onError();
    }

    String url;

    Callback callback;

    public HttpRequestTask(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
        AppUtils.logInfo("HttpRequest Package: " + url);
    }

    protected Boolean fetch(Void... params) {
        URL url;
        HttpURLConnection conn;
        StringBuffer sb = new StringBuffer("");

        try {
            url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("User-Agent", "");
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.connect();

            InputStream inStr = conn.getInputStream();
            BufferedReader buff = new BufferedReader(new InputStreamReader(inStr));
            String inputLine = "";
            // `readLine` drops line breaks, so a multi-line body reaches `handleResponse` joined
            // without separators.
            while ((inputLine = buff.readLine()) != null) {
                sb.append(inputLine);
            }
            String response = sb.toString();
            inStr.close();
            buff.close();
            // `handleResponse` runs on the background thread and its return value becomes the
            // result. Without a callback, any completed read counts as success.
            return callback != null ? callback.handleResponse(response) : true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    protected void onResult(Boolean result) {
        if (callback != null) {
            if (result) {
                AppUtils.logInfo("HttpRequest Success");
                callback.onSuccess();
            } else {
                AppUtils.logMessage("HttpRequest Error", true);
                callback.onError();
            }
        }
    }

    public void start() {
        execute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return fetch(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
