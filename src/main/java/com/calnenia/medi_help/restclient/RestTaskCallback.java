package com.calnenia.medi_help.restclient;

/**
 * Link between a task and LearnIPCRestClientApi. Both methods are called from onPostExecute on the
 * main thread.
 */
public abstract class RestTaskCallback {

    // Positive calling case.
    public abstract void onTaskSuccess(Object result);

    // Failure calling case.
    public abstract void onTaskFailure(Object result);
}
