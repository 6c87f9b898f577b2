/*
 * Builds request URLs for three medicine lookups (details, alternatives and suggestions), runs
 * each through a GetTask, and turns the JSON reply into model objects for a GetResponseCallBack.
 * Each lookup first checks connectivity and fails at once with a fixed message when offline.
 * Otherwise the callback fires later on the main thread, once the task finishes. Parse errors send
 * the raw response body to onFailure, and task failures are forwarded unchanged, so onFailure may
 * receive either a message or a body.
 */
package com.calnenia.medi_help.restclient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.calnenia.medi_help.model.All_medicine_info;
import com.calnenia.medi_help.model.Alternative_info;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearnIPCRestClientApi {
    /**
     * Created eagerly when the class loads; it keeps no per-request state, so every caller shares
     * it.
     */
    private static LearnIPCRestClientApi instance = new LearnIPCRestClientApi();

    // The API's base address; runs and tests point it at the stand-in in stubs/.
    public static String api_url = "http://www.truemd.in/api/";

    public static LearnIPCRestClientApi getInstance() {
        return instance;
    }

    //Check internet connection
    public boolean isNetworkAvailable(Context c) {
        ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that into false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fetches one medicine's details. The parsed All_medicine_info reaches onSuccess; otherwise
     * onFailure gets the offline message, the task's failure, or the raw body if parsing throws.
     */
    public void getMedicineInformation(final Context context,String api_key, String searchText, final GetResponseCallBack callback) {
        if (!isNetworkAvailable(context)) {
            callback.onFailure("No Internet Connection is available.");
        } else {
            // The search text is percent-encoded with Uri.encode, but the key is appended as
            // given, so it must already be URL-safe.
            RestClient restClient = new RestClient(api_url + "medicine_details.json?id=" + Uri.encode(searchText)+"&key="+api_key);
            GetTask getTask = new GetTask(context,restClient, new RestTaskCallback() {
                @Override
                public void onTaskSuccess(Object result) {
                    Log.i("Result",(String)result);
                    All_medicine_info all_info  = new All_medicine_info();
                    if (result instanceof String) {
                        try{
                            JSONObject jobject      =  new JSONObject((String)result).getJSONObject("response");
                            JSONObject job          =  jobject.getJSONObject("medicine");
                            JSONArray  jarray       =  jobject.getJSONArray("constituents");
                            for(int i=0;i<jarray.length();i++){
                                JSONObject jobj = jarray.getJSONObject(i);
                                // The first constituent sets the value and later ones append after
                                // " + ", so strengths "500mg" and "10mg" give "500mg + 10mg". A
                                // missing name or strength throws and fails the whole call.
                                all_info.setStrength((i == 0 ? "" : all_info.getStrength() + " + ") + jobj.getString("strength"));
                                all_info.setName((i == 0 ? "" : all_info.getName() + " + ") + jobj.getString("name"));
                            }
                            // Medicine fields use opt getters, so a missing field does not fail
                            // the call: optString gives an empty string, optDouble gives NaN and
                            // optInt gives 0.
                            all_info.setBrandName(job.optString("brand"));
                            all_info.setCategory(job.optString("category"));
                            all_info.setManufacturer(job.optString("manufacturer"));
                            all_info.setPackage_price(job.optDouble("package_price"));
                            all_info.setPackage_qty(job.optDouble("package_qty"));
                            all_info.setPackage_type(job.optString("package_type"));
                            all_info.setUnit_price(job.optDouble("unit_price"));
                            all_info.setUnit_qty(job.optDouble("unit_qty"));
                            all_info.setUnitType(job.optString("unit_type"));
                            all_info.setD_class(job.optString("d_class"));
                            all_info.setId(job.optInt("id"));
                            all_info.setGeneric_id(job.optInt("generic_id"));
                            }
                        catch (JSONException e){
                            // Returning here keeps onSuccess from also running with a half-filled
                            // object.
                            callback.onFailure(result);
                            return;
                        }
                    }
                    callback.onSuccess(all_info);


                }

                @Override
                public void onTaskFailure(Object result) {
                    callback.onFailure(result);

                }
            });
            // execute only starts the task; the callbacks run later, so this method returns before
            // any result exists.
            getTask.execute();

        }
    }

    /**
     * Lists up to 20 alternatives for searchText, each with a saving percentage measured against
     * searchPrice. The list, possibly empty, reaches onSuccess.
     */
    public void getMedicineAlternative(final Context context,String api_key, final Double searchPrice,String searchText, final GetResponseCallBack callback){

        if (!isNetworkAvailable(context)) {
            callback.onFailure("No Internet Connection is available.");
        } else {

            // Unlike the other lookups, this one trims the search text before encoding it.
            RestClient restClient = new RestClient(api_url + "medicine_alternatives.json?id=" + Uri.encode(searchText.trim())+"&key="+api_key+"&limit=20");
            GetTask getTask = new GetTask(context,restClient, new RestTaskCallback() {
                @Override
                public void onTaskSuccess(Object result) {
                    Log.i("Result",(String)result);
                    ArrayList<Alternative_info> alter_list = new ArrayList<>();
                    if(result instanceof String){
                        try {
                            JSONObject jobject  = new JSONObject((String)result).getJSONObject("response");
                            JSONArray jarray    = jobject.getJSONArray("medicine_alternatives");

                            // Every field is read with strict getters, so one alternative missing
                            // any field fails the whole list rather than skipping that entry.
                            for(int i=0;i<jarray.length();i++){
                                Alternative_info alternative_info = new Alternative_info();
                                // The US symbols force a dot as the decimal separator, so
                                // Double.valueOf can parse the formatted text under any device
                                // locale.
                                DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                                Double save = (searchPrice-((JSONObject) jarray.get(i)).getDouble("package_price"));
                                // Saving is (searchPrice - price) / searchPrice * 100, cut to two
                                // decimals. A search price of 30 and a price of 20 give 33.333…,
                                // which becomes 33.33; a price of 60 against 50 gives -20.0.
                                alternative_info.setSaving(Double.valueOf(twoDForm.format((save/searchPrice)*100d)));
                                alternative_info.setBrandName(((JSONObject) jarray.get(i)).getString("brand"));
                                alternative_info.setCategory(((JSONObject) jarray.get(i)).getString("category"));
                                alternative_info.setManufacturer(((JSONObject) jarray.get(i)).getString("manufacturer"));
                                alternative_info.setPackage_price(((JSONObject) jarray.get(i)).getDouble("package_price"));
                                alternative_info.setPackage_qty(((JSONObject) jarray.get(i)).getDouble("package_qty"));
                                alternative_info.setPackage_type(((JSONObject) jarray.get(i)).getString("package_type"));
                                alternative_info.setUnit_price(((JSONObject) jarray.get(i)).getDouble("unit_price"));
                                alternative_info.setUnit_qty(((JSONObject) jarray.get(i)).getDouble("unit_qty"));
                                alternative_info.setUnitType(((JSONObject) jarray.get(i)).getString("unit_type"));
                                alternative_info.setD_class(((JSONObject) jarray.get(i)).getString("d_class"));
                                alternative_info.setId(((JSONObject) jarray.get(i)).getInt("id"));
                                alternative_info.setGeneric_id(((JSONObject) jarray.get(i)).getInt("generic_id"));

                                alter_list.add(alternative_info);
                            }
                        } catch (Exception e) {
                            callback.onFailure(result);
                            return;
                        }
                    }
                    callback.onSuccess(alter_list);
                }

                @Override
                public void onTaskFailure(Object result) {
                    callback.onFailure(result);
                }
            });
            getTask.execute();
        }

    }

    /**
     * Returns up to 20 suggestions as All_medicine_info objects with only the suggestion field
     * set. An empty suggestions array gives an empty list to onSuccess.
     */
    public void getMedicineSuggestion(final Context context,String api_key, String searchText, final GetResponseCallBack callback){

        if (!isNetworkAvailable(context)) {
            callback.onFailure("No Internet Connection is available.");
        } else {

            RestClient restClient = new RestClient(api_url + "medicine_suggestions.json?id=" + Uri.encode(searchText)+"&key="+api_key+"&limit=20");
            GetTask getTask = new GetTask(context,restClient, new RestTaskCallback() {
                @Override
                public void onTaskSuccess(Object result) {
                    ArrayList<All_medicine_info> all_suggestion = new ArrayList<>();
                    if(result instanceof String){
                        try {
                            JSONObject jobject  = new JSONObject((String)result).getJSONObject("response");
                            // A reply without a suggestions array throws here and goes to
                            // onFailure.
                            JSONArray jarray    = jobject.getJSONArray("suggestions");
                            Log.i("message_result",(String)result);
                            for(int i=0;i<jarray.length();i++){
                                All_medicine_info all_medicine_info = new All_medicine_info();
                                all_medicine_info.setSuggestion(((JSONObject) jarray.get(i)).getString("suggestion"));
                                all_suggestion.add(all_medicine_info);
                            }

                        } catch (Exception e) {
                            callback.onFailure(result);
                            return;
                        }
                    }

                    callback.onSuccess(all_suggestion);
                }

                @Override
                public void onTaskFailure(Object result) {
                    callback.onFailure(result);
                }
            });
            getTask.execute();
        }

    }
}
