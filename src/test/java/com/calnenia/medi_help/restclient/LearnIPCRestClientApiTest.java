/*
 * Tests LearnIPCRestClientApi and PostTask against one TrueMdServer started for the whole class on
 * a free port, with api_url pointed at it first. Each test makes AsyncTasks run in place, so
 * results arrive once the main looper is idled. Answer records whichever callback fires. The cases
 * cover HTTP and connectivity failures, replies without the expected JSON fields, names that
 * contain "&", a locale that writes a decimal comma, and the loading dialog PostTask shows.
 */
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

import com.calnenia.medi_help.model.All_medicine_info;
import com.calnenia.medi_help.model.Alternative_info;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Locale;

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

    /**
     * Shared by all the tests. The /bad/ context that one test adds to it stays for the rest of
     * the class.
     */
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
        // With tasks run in place, a single idle of the main looper delivers each callback.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void failuresReachTheCallbackInTheCodesOwnWords() {
        Context context = RuntimeEnvironment.getApplication();
        Answer unknown = new Answer();
        // "No such medicine" matches no row, so the server answers 404. The client passes this to
        // onFailure as the text "Server not found".
        LearnIPCRestClientApi.getInstance().getMedicineInformation(context, "key", "No such medicine", unknown);
        shadowOf(getMainLooper()).idle();
        assertEquals("Server not found", unknown.failure);

        // With no active network the client fails before sending anything. The failure is asserted
        // without idling, so it must arrive synchronously.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Answer offline = new Answer();
        LearnIPCRestClientApi.getInstance().getMedicineSuggestion(context, "key", "Cro", offline);
        assertEquals("No Internet Connection is available.", offline.failure);
    }

    @Test
    public void aReplyWithoutTheExpectedFieldsIsOnlyAFailure() {
        // A 200 reply whose body is the two bytes "{}" has none of the fields that the three calls
        // parse.
        server.createContext("/bad/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        String api = LearnIPCRestClientApi.api_url;
        // Only the path prefix changes, so the same server and port answer. The URL is restored in
        // finally so the later tests use /api/ again.
        LearnIPCRestClientApi.api_url = api.replace("/api/", "/bad/");
        Context context = RuntimeEnvironment.getApplication();
        Answer details = new Answer(), alternatives = new Answer(), suggestions = new Answer();
        try {
            LearnIPCRestClientApi.getInstance().getMedicineInformation(context, "key", "Crocin 500", details);
            LearnIPCRestClientApi.getInstance().getMedicineAlternative(context, "key", 15.5, "Crocin 500", alternatives);
            LearnIPCRestClientApi.getInstance().getMedicineSuggestion(context, "key", "Cro", suggestions);
            shadowOf(getMainLooper()).idle();
        } finally {
            LearnIPCRestClientApi.api_url = api;
        }
        // Each call hands the raw body to onFailure and never calls onSuccess, so success stays
        // null.
        for (Answer answer : new Answer[] {details, alternatives, suggestions}) {
            assertEquals("{}", answer.failure);
            assertEquals(null, answer.success);
        }
    }

    @Test
    public void namesWithSeparatorsAreSentWholeAndEveryConstituentKept() {
        Context context = RuntimeEnvironment.getApplication();
        Answer details = new Answer(), alternatives = new Answer(), suggestions = new Answer();
        // The "&" has to be encoded. If the query split at it, the id would be "Cold", which
        // matches no row, and the call would fail.
        LearnIPCRestClientApi.getInstance().getMedicineInformation(context, "key", "Cold & Flu Relief", details);
        LearnIPCRestClientApi.getInstance().getMedicineAlternative(context, "key", 40d, "Cold & Flu Relief", alternatives);
        LearnIPCRestClientApi.getInstance().getMedicineSuggestion(context, "key", "Cold & Cough", suggestions);
        shadowOf(getMainLooper()).idle();
        All_medicine_info info = (All_medicine_info) details.success;
        // The server splits the name and strength columns at " + " into one constituent each.
        // These assertions expect all three to be joined back in order.
        assertEquals("Paracetamol + Phenylephrine + Chlorpheniramine", info.getName());
        assertEquals("500 mg + 10 mg + 2 mg", info.getStrength());
        // Empty result lists must arrive as successes equal to an empty ArrayList, not as
        // failures.
        assertEquals(new ArrayList<>(), alternatives.success);
        assertEquals(new ArrayList<>(), suggestions.success);
    }

    @Test
    public void savingsAreWorkedOutWhereTheLocaleWritesADecimalComma() {
        Locale locale = Locale.getDefault();
        // In the German locale decimals are written with a comma, yet the saving must still come
        // out as 22.58.
        Locale.setDefault(Locale.GERMANY);
        Answer answer = new Answer();
        try {
            LearnIPCRestClientApi.getInstance().getMedicineAlternative(RuntimeEnvironment.getApplication(), "key", 15.5, "Crocin 500", answer);
            shadowOf(getMainLooper()).idle();
        } finally {
            // The previous default locale is restored even if the call throws, so the other tests
            // keep it.
            Locale.setDefault(locale);
        }
        // A delta of 0 demands exactly 22.58.
        assertEquals(22.58, ((ArrayList<Alternative_info>) answer.success).get(0).getSaving(), 0);
    }

    @Test
    public void postTaskShowsLoadingAndHandsOnTheAnswerOrTheError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer answer = new Answer();
        // The path is appended to api_url without encoding, so the space in the name is written as
        // %20 by hand.
        post(activity, "medicine_details.json?id=Crocin%20500&key=key", answer);
        // The dialog is checked before idling, while the task's result is still waiting on the
        // looper.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading...", shadowOf(dialog).getMessage().toString());
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The raw JSON text is passed on without parsing, so the check looks for the brand field
        // within the string.
        assertTrue(((String) answer.success).contains("\"brand\":\"Crocin 500\""));

        // The same Answer is reused, so the earlier success stays set while this call sets
        // failure.
        post(activity, "medicine_details.json?id=No%20such%20medicine&key=key", answer);
        shadowOf(getMainLooper()).idle();
        assertEquals("Server not found", answer.failure);
    }

    private static void post(Context context, String path, final Answer answer) {
        // Forwards PostTask's task callbacks unchanged to the Answer.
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

    /**
     * Keeps the last response of each kind; a field stays null if its callback never fired.
     */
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
