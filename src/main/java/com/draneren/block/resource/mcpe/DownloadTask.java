/*
 * Downloads one URL with a GET request into a "download" folder on external storage under the
 * given file name, and reports start, percent progress and the outcome to a DownloadListener.
 * AsyncTask runs downloadFile on a worker thread through doInBackground. Each chunk read calls
 * publishProgress, which reaches the listener through onProgressUpdate and notifyProgress. The
 * Boolean result reaches onFinished through onPostExecute and notifyResult, together with
 * savedPath. The listener is called without a null check, so one must be passed.
 */
package com.draneren.block.resource.mcpe;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask {
    String savedPath;
    String url;
    String fileName;
    DownloadListener listener;

    public DownloadTask(String fileUrl, String filename, DownloadListener listener) {
        this.url = fileUrl;
        this.listener = listener;
        savedPath = "";
        fileName = filename;
    }

    protected Boolean downloadFile(Void... args) {
        try {
            URL fileUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) fileUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.connect();
            int totalSize = connection.getContentLength();
            AppUtils.logInfo("Downloading Lenght of file: " + totalSize);

            String downloadFolder = Environment.getExternalStorageDirectory() + "/download/";
            File downloadDir = new File(downloadFolder);
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }

            File outputFile = new File(downloadDir, fileName);
            FileOutputStream fos = new FileOutputStream(outputFile);
            InputStream is = connection.getInputStream();

            byte[] buffer = new byte[1024];
            int len;
            long downloaded = 0;
            while ((len = is.read(buffer)) != -1) {
                downloaded += len;
                // The percent uses long arithmetic, so downloaded * 100 cannot overflow an int
                // first; for example 3072 of 10240 bytes gives 307200 / 10240 = 30.
                publishProgress(new Integer[]{(int) (downloaded * 100 / totalSize)});
                fos.write(buffer, 0, len);
            }

            // Set only after the whole body is copied, so a failed download reports an empty path.
            savedPath = downloadDir.getAbsolutePath() + "/" + fileName;
            fos.flush();
            fos.close();
            is.close();
            return true;
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return false;
    }

    protected void notifyResult(Boolean success) {
        super.onPostExecute(success);
        listener.onFinished(success, savedPath);
    }

    protected void notifyProgress(Integer... percent) {
        super.onProgressUpdate(percent);
        listener.onProgress(percent[0]);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast needs the runtime array to be Void[], so callers must pass a Void array to
        // execute.
        return downloadFile((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyResult((Boolean) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onStart();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        notifyProgress((Integer[]) values);
    }

    public interface DownloadListener {
        void onStart();
        void onProgress(int percent);
        void onFinished(boolean success, String filePath);
    }
}
