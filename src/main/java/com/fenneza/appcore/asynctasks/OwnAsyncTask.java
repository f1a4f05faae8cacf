package com.fenneza.appcore.asynctasks;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks: the platform AsyncTask lifecycle (onPreExecute,
 * doInBackground, onProgressUpdate, onPostExecute) under the app's own name.
 */
public abstract class OwnAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
