/*
 * Follows the same flow as GetTask but sends a POST and shows a progress dialog the user cannot
 * cancel. The dialog appears before the request starts and is dismissed before any callback runs.
 * A null result goes to onTaskFailure as null, a CustomException goes as its message, and anything
 * else goes to onTaskSuccess.
 */
package com.calnenia.medi_help.restclient;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class PostTask extends AsyncTask<Object, Object, Object> {

    private RestClient mRestClient;
    private RestTaskCallback mCallback;
    private ProgressDialog dialog;
    private Context mcontext;

    public PostTask(Context context,RestClient restClient, RestTaskCallback callback) {
        mRestClient = restClient;
        mCallback = callback;
        mcontext=context;
    }

    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(mcontext);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.setIndeterminate(true);

        dialog.show();
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return mRestClient.loadRequest(RequestMethod.POST);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Dismissing first means the dialog is already gone when a callback runs, even if that
        // callback throws or opens new UI.
        dialog.dismiss();
        if (result == null) {
            mCallback.onTaskFailure(result);
        } else if (result instanceof CustomException) {
            CustomException exception = (CustomException) result;
            mCallback.onTaskFailure(exception.getMessage());
        } else {
            mCallback.onTaskSuccess(result);
        }
        super.onPostExecute(result);
    }
}
