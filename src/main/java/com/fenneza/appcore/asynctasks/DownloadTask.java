/*
 * Downloads one URL to a file on a background thread, reporting start, percentage progress and the
 * outcome through IDownloadCallback. doInBackground records its result as text in the
 * DownloadInfo's response field. That text is "SUCCESS", "BREAK" after cancellation, an HTTP
 * status line or an exception's text. onPostExecute reports success, passing the info, only for
 * "SUCCESS"; any other result is reported as failure with null. Only the first DownloadInfo passed
 * in is used.
 */
package com.fenneza.appcore.asynctasks;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends OwnAsyncTask<DownloadTask.DownloadInfo, Integer, DownloadTask.DownloadInfo> {
    private final static String TAG = "DownloadTask";
    /**
     * 0x2000 is an 8192-byte read buffer.
     */
    private final static int IO_BUFFER_SIZE = 0x2000;

    public static class DownloadInfo {
        public DownloadInfo(File dstFile, String url) {
            this.dstFile = dstFile;
            this.url = url;
        }

        public File dstFile;
        public String url;

        /**
         * Null until doInBackground sets it; onPostExecute reads it to decide success.
         */
        public String response;
    }

    private IDownloadCallback callback;
    private int notificationId = 123;
    private Context context;

    public interface IDownloadCallback {
        void onDownloadImageStart();
        void onDownloadImageProgress(int totalProgress);
        void onDownloadImageFinish(DownloadInfo downloadInfo, boolean downloadSuccess);
    }

    public DownloadTask (Context context, IDownloadCallback callback) {
        super();

        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        callback.onDownloadImageStart();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

        // Each publishProgress call passes one percentage, so only the first value is forwarded.
        callback.onDownloadImageProgress(progress[0]);

    }

    @Override
    protected void onPostExecute(final DownloadInfo file) {
        super.onPostExecute(file);

        // file is null only when doInBackground received a null array.
        if (file != null && "SUCCESS".equals(file.response)) {
            callback.onDownloadImageFinish(file, true);
        } else {
            callback.onDownloadImageFinish(null, false);
        }
    }

    @Override
    protected DownloadInfo doInBackground(DownloadInfo... params) {
        if (params == null) return null;

        DownloadInfo downloadInfo = params[0];
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection connection = null;

        try {

            URL url = new URL(params[0].url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setAllowUserInteraction(false);
            connection.connect();
            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                downloadInfo.response = "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
                return downloadInfo;
            }
            // this will be useful to display download percentage
            int fileLength = connection.getContentLength();

            Log.d(TAG, "FileLength"+fileLength);

            // download the file
            in = connection.getInputStream();
            out = new FileOutputStream(params[0].dstFile);

            byte data[] = new byte[IO_BUFFER_SIZE];
            long total = 0;
            int count;
            while ((count = in.read(data)) != -1) {

                // allow canceling
                if (isCancelled()) {
                    break;

                }
                total += count;
                // publishing the progress....
                if (fileLength > 0)
                {
                    // The long multiplication keeps total * 100 from overflowing an int on large
                    // files. Example: 4096 of 16384 bytes gives 25.
                    publishProgress((int) (total * 100 / fileLength));
                }
                out.write(data, 0, count);
            }

            if(isCancelled())
            {
                // A cancelled download deletes the partly written file, so the destination never
                // holds a truncated result.
                params[0].dstFile.delete();
                downloadInfo.response = "BREAK";

            } else
            {

                downloadInfo.response = "SUCCESS";
            }
        } catch (Exception e) {
            downloadInfo.response = e.toString();
            // out is null when the failure happened before the file was opened, so there is
            // nothing to delete.
            if (out != null) {
                params[0].dstFile.delete(); // a partly written file is no download
            }
        } finally {
            // A failure while closing is swallowed, so the response already set is kept.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }

            if (connection != null) {
                connection.disconnect();
            }
        }
        return downloadInfo;
    }

    /**
     * Asks the media scanner to index a single file so that it shows up in the gallery.
     */
    class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        private MediaScannerConnection mMs;
        private File mFile;

        /**
         * Connecting starts immediately; the scan begins only in onMediaScannerConnected, and the
         * connection closes once that scan completes.
         */
        public SingleMediaScanner(Context context, File f) {
            mFile = f;
            mMs = new MediaScannerConnection(context, this);
            mMs.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            mMs.scanFile(mFile.getAbsolutePath(), null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            mMs.disconnect();
        }

    }
}
