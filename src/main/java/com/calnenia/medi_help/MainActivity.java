/*
 * Looks up medicines through LearnIPCRestClientApi and shows the results in three views. Each edit
 * of the search text sends the whole text as a suggestion request, and the answer fills the
 * suggestion list. Clicking a row sends that row's suggestion as the name for a details request.
 * Once the details arrive, they are shown and a second request asks for alternatives at their
 * package price. Every request shares one failure path, which shows the response as a toast.
 */
package com.calnenia.medi_help;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.medi_help.adapter.AlternativeListAdapter;
import com.calnenia.medi_help.adapter.SuggestionListAdapter;
import com.calnenia.medi_help.model.All_medicine_info;
import com.calnenia.medi_help.model.Alternative_info;
import com.calnenia.medi_help.restclient.GetResponseCallBack;
import com.calnenia.medi_help.restclient.LearnIPCRestClientApi;

import java.util.ArrayList;

public class MainActivity extends Activity {

    /**
     * Holds the latest suggestion answer. The click listener reads from it by row position, so it
     * must be the same list that was given to the suggestion adapter; onSuccess sets both from one
     * object.
     */
    ArrayList<All_medicine_info> suggestions = new ArrayList<>();
    ListView suggestion_list;
    ListView alternative_list;
    TextView medicine_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        suggestion_list = findViewById(R.id.suggestion_list);
        alternative_list = findViewById(R.id.alternative_list);
        medicine_view = findViewById(R.id.medicine_view);

        ((EditText) findViewById(R.id.search_text)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // This also runs when the field is cleared, so an empty text is sent as well; the
            // server answers that with a failure, which becomes a toast.
            public void afterTextChanged(Editable s) {
                LearnIPCRestClientApi.getInstance().getMedicineSuggestion(MainActivity.this, getString(R.string.api_key), s.toString(), new ToastOnFailure() {
                    public void onSuccess(Object response) {
                        // The response is cast to the list type without a check, so the client
                        // must deliver an ArrayList of All_medicine_info here.
                        suggestions = (ArrayList<All_medicine_info>) response;
                        suggestion_list.setAdapter(new SuggestionListAdapter(MainActivity.this, suggestions));
                    }
                });
            }
        });

        suggestion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The suggestion text of the clicked row, for example "Crocin 500", becomes the
                // name used by both the details request and the alternatives request.
                showMedicine(suggestions.get(position).getSuggestion());
            }
        });
    }

    // Shows the medicine's details, then its alternatives.
    void showMedicine(final String name) {
        LearnIPCRestClientApi.getInstance().getMedicineInformation(this, getString(R.string.api_key), name, new ToastOnFailure() {
            public void onSuccess(Object response) {
                All_medicine_info info = (All_medicine_info) response;
                // Builds four lines: brand, manufacturer, generic name with strength, then
                // quantity and price. For Crocin 500 this gives "Crocin 500\nGSK\nParacetamol 500
                // mg\nQuantity: 15.0            Rs.15.5".
                medicine_view.setText(info.getBrandName() + "\n" + info.getManufacturer() + "\n" + info.getName() + " " + info.getStrength()
                        + "\nQuantity: " + info.getPackage_qty() + "            Rs." + info.getPackage_price());
                // This request sits inside the details callback because it needs the package price
                // from that answer. It sends the name that was passed in, not the one returned.
                LearnIPCRestClientApi.getInstance().getMedicineAlternative(MainActivity.this, getString(R.string.api_key), info.getPackage_price(), name, new ToastOnFailure() {
                    public void onSuccess(Object response) {
                        alternative_list.setAdapter(new AlternativeListAdapter(MainActivity.this, (ArrayList<Alternative_info>) response));
                    }
                });
            }
        });
    }

    /**
     * The base for all three callbacks here: each one supplies only onSuccess, and any failure
     * shows the response's String.valueOf as a long toast.
     */
    abstract class ToastOnFailure implements GetResponseCallBack {
        public void onFailure(Object response) {
            Toast.makeText(MainActivity.this, String.valueOf(response), Toast.LENGTH_LONG).show();
        }
    }
}
