/*
 * Runs MainActivity under Robolectric against a local TrueMdServer on a free port. The test types
 * "cro", picks the only suggestion, and checks the details text and both alternatives' labels. It
 * then clears the search and checks the failure toast. The API URL and the in-place task executor
 * are set before the activity is built.
 */
package com.calnenia.medi_help;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenia.medi_help.restclient.LearnIPCRestClientApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import truemd.TrueMdServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void typingSuggestsAndPickingShowsDetailsAndAlternatives() throws Exception {
        HttpServer server = TrueMdServer.start(0);
        LearnIPCRestClientApi.api_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        // Tasks run on the calling thread, so only the main looper has to be idled before the
        // callbacks run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            EditText search = activity.findViewById(R.id.search_text);
            search.setText("cro");
            // Idling delivers the posted result, so the list adapter has been replaced before the
            // assertions run.
            shadowOf(getMainLooper()).idle();
            ListView suggestions = activity.findViewById(R.id.suggestion_list);
            assertEquals(1, suggestions.getAdapter().getCount());
            assertEquals("Crocin 500", row(suggestions, 0, R.id.suggestion_row));

            // The click goes through the activity's listener, which reads suggestions.get(0).
            suggestions.performItemClick(null, 0, 0);
            shadowOf(getMainLooper()).idle();
            assertEquals("Crocin 500\nGSK\nParacetamol 500 mg\nQuantity: 15.0            Rs.15.5",
                    ((TextView) activity.findViewById(R.id.medicine_view)).getText().toString());
            ListView alternatives = activity.findViewById(R.id.alternative_list);
            assertEquals(2, alternatives.getAdapter().getCount());
            assertEquals("Calpol", row(alternatives, 0, R.id.alternative_brand));
            assertEquals("Save: 22.58%", row(alternatives, 0, R.id.save_view));
            // A negative saving gets the label "Costly" and a positive one "Save", both with the
            // same percent format.
            assertEquals("Costly: -16.13%", row(alternatives, 1, R.id.save_view));

            // The server answers an empty id with status 400, which reaches the toast as the text
            // for that code.
            search.setText("");
            shadowOf(getMainLooper()).idle();
            assertEquals("Bad Request Error.", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            server.stop(0);
        }
    }

    /**
     * Builds the row at position with no recycled view, then reads the text of the TextView that
     * has the given id.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
