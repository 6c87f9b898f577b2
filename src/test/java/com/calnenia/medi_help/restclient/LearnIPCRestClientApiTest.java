package com.calnenia.medi_help.restclient;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import truemd.TrueMdServer;

@RunWith(RobolectricTestRunner.class)
public class LearnIPCRestClientApiTest {

    private static HttpServer server;

    // Starts the truemd.in stand-in and points the app at it.
    @BeforeClass
    public static void startStandIn() throws Exception {
        server = TrueMdServer.start(0);
        LearnIPCRestClientApi.api_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop(0);
    }

    @Before
    public void runTasksInPlace() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void failuresReachTheCallbackInTheCodesOwnWords() {
        Context context = RuntimeEnvironment.getApplication();
        Answer unknown = new Answer();
        LearnIPCRestClientApi.getInstance().getMedicineInformation(context, "key", "No such medicine", unknown);
        shadowOf(getMainLooper()).idle();
        assertEquals("Server not found", unknown.failure);

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Answer offline = new Answer();
        LearnIPCRestClientApi.getInstance().getMedicineSuggestion(context, "key", "Cro", offline);
        assertEquals("No Internet Connection is available.", offline.failure);
    }

    @Test
    public void postTaskShowsLoadingAndHandsOnTheAnswerOrTheError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer answer = new Answer();
        post(activity, "medicine_details.json?id=Crocin 500&key=key", answer);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading...", shadowOf(dialog).getMessage().toString());
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(((String) answer.success).contains("\"brand\":\"Crocin 500\""));

        post(activity, "medicine_details.json?id=No such medicine&key=key", answer);
        shadowOf(getMainLooper()).idle();
        assertEquals("Server not found", answer.failure);
    }

    private static void post(Context context, String path, final Answer answer) {
        new PostTask(context, new RestClient(LearnIPCRestClientApi.api_url + path), new RestTaskCallback() {
            @Override
            public void onTaskSuccess(Object result) {
                answer.onSuccess(result);
            }

            @Override
            public void onTaskFailure(Object result) {
                answer.onFailure(result);
            }
        }).execute();
    }

    private static class Answer implements GetResponseCallBack {
        Object success;
        Object failure;

        public void onSuccess(Object response) {
            success = response;
        }

        public void onFailure(Object response) {
            failure = response;
        }
    }
}
