/*
 * Extracts a zip archive into a target directory on an AsyncTask background thread. It reports
 * progress as a percentage of entries and calls the listener for start, progress and finish on the
 * main thread. Every output path goes through resolveEntry, and any exception ends the run with
 * false.
 */
package com.draneren.block.resource.mcpe;

import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class UnzipTask extends AsyncTask<Void, Integer, Boolean> {

  public interface UnzipListener {
    public void onUnzipStarted();

    public void onUnzipProgress(int progress);

    public void onUnzipFinished(boolean success);
  }

  UnzipListener listener;
  String targetDir, zipPath;

  public UnzipTask(String zipPath, String targetDir, UnzipListener listener) {
    this.zipPath = zipPath;
    this.targetDir = targetDir;
    this.listener = listener;
  }

  protected Boolean unzip(Void... params) {
    try {
      // ZipFile is opened only to count entries for the percentage; extraction streams through
      // ZipInputStream.
      ZipFile zipfile = new ZipFile(zipPath);
      FileInputStream fis = new FileInputStream(zipPath);
      ZipInputStream zipinputstream = new ZipInputStream(fis);

      ZipEntry zipentry;
      int count = 0;
      int size = zipfile.size();
      zipfile.close();

      while ((zipentry = zipinputstream.getNextEntry()) != null) {
        count++;
        // With 4 entries, progress goes 25, 50, 75, 100; each value is published before that entry
        // is written.
        publishProgress((int) ((float) count * 100 / size));

        String entryName = zipentry.getName();
        if (zipentry.isDirectory()) {
          File fmd = resolveEntry(new File(targetDir, entryName).getPath());
          if (!fmd.isDirectory())
            fmd.mkdirs();

          continue;
        }

        File outFile = resolveEntry(targetDir + "/" + entryName);
        // Parents are created because an archive may list a file without a separate entry for its
        // directory.
        outFile.getParentFile().mkdirs();
        FileOutputStream fileoutputstream = new FileOutputStream(outFile);
        BufferedOutputStream bufferedOutputstream = new BufferedOutputStream(fileoutputstream);

        int readByte;
        byte[] b = new byte[1024];
        while ((readByte = zipinputstream.read(b)) != -1) {
          bufferedOutputstream.write(b, 0, readByte);
        }

        zipinputstream.closeEntry();
        bufferedOutputstream.close();
        fileoutputstream.close();
      }
      zipinputstream.close();

      AppUtils.logInfo("Unzip complete. path :  " + targetDir);
      return true;
    }
    catch (Exception e) {
      AppUtils.logInfo("Unzip Unzipping failed");
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Canonicalizes the target directory and the destination, then accepts only the directory itself
   * or paths under it followed by a separator, so a sibling such as target2 does not match target.
   * An entry such as ../x resolves outside and throws ZipIoException.
   */
  private File resolveEntry(String path) throws IOException {
    File base = new File(targetDir + "/").getCanonicalFile();
    File dest = new File(path).getCanonicalFile();
    String basePath = base.getPath();
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    if (!dest.equals(base) && !dest.getPath().startsWith(prefix)) {
      throw new ZipIoException();
    }
    return dest;
  }

  protected void notifyResult(Boolean result) {
    super.onPostExecute(result);
    listener.onUnzipFinished(result);
  }

  /**
   * Only the first progress value is forwarded.
   */
  protected void notifyProgress(Integer... result) {
    super.onProgressUpdate(result);
    listener.onUnzipProgress(result[0]);
  }

  @Override
  protected Boolean doInBackground(Void... params) {
    return unzip(params);
  }

  @Override
  protected void onPostExecute(Boolean result) {
    notifyResult(result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    listener.onUnzipStarted();
  }

  @Override
  protected void onProgressUpdate(Integer... result) {
    notifyProgress(result);
  }
}
