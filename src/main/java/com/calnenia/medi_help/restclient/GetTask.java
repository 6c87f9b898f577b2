/*
 * Runs a GET through a RestClient off the main thread and hands the outcome to a RestTaskCallback
 * on the main thread. A null result or a CustomException goes to onTaskFailure, and anything else
 * goes to onTaskSuccess.
 */
package com.calnenia.medi_help.restclient;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class GetTask extends AsyncTask<Object, Object, Object> {

    private RestClient mRestClient;
    private RestTaskCallback mCallback;
    private ProgressDialog dialog;
    private Context mcontext;

    public GetTask(Context context,RestClient restClient, RestTaskCallback callback) {
        mRestClient = restClient;
        mCallback = callback;
        mcontext=context;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Runs on the worker thread; whatever loadRequest returns, including a CustomException
        // object, passes unchanged to onPostExecute.
        return mRestClient.loadRequest(RequestMethod.GET);
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result == null || result == "") {
            String errorMsg = "Please provide valid Login details";
            mCallback.onTaskFailure(errorMsg);
        } else if (result instanceof CustomException) {
            CustomException exception = (CustomException) result;
            mCallback.onTaskFailure(exception.getMessage());
        } else {
            mCallback.onTaskSuccess(result);
        }
        super.onPostExecute(result);
    }
}
