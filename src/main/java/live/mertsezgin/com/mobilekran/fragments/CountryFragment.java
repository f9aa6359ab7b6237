/*
 * Loads the country list from the server over Volley and shows it in a ListView. onCreateView
 * looks up the views. onActivityCreated queues the request once per instance and binds whatever
 * adapter exists at that moment. Later, parseCountry builds the CountryAdapter from the response
 * and sets it on the list. No click handling is attached to the list in this class.
 */
package live.mertsezgin.com.mobilekran.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import live.mertsezgin.com.mobilekran.R;
import live.mertsezgin.com.mobilekran.adapter.CountryAdapter;
import live.mertsezgin.com.mobilekran.model.AppController;
import live.mertsezgin.com.mobilekran.model.Country;
import live.mertsezgin.com.mobilekran.model.CustomRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryFragment extends Fragment {

    ListView listView;

    public CountryAdapter countryArrayAdapter;
    List<Country> countryList = new ArrayList<>();

    /**
     * Starts at 0 as a Java int field and is set to 1 once the request is queued, so a second
     * onActivityCreated on this instance does not fetch again.
     */
    int count;
    Button btnViewChannels;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (count < 1) {
            getCountry();
            count++;
        }
        // On the first run countryArrayAdapter is still null, so the list stays empty until the
        // response is parsed.
        listView.setAdapter(countryArrayAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_country, container, false);
        listView = (ListView) v.findViewById(R.id.listView);
        btnViewChannels = (Button) v.findViewById(R.id.btnViewChannels);
        return v;
    }

    /**
     * The request is queued under the tag "home". A failure shows a message and leaves the list
     * empty.
     */
    private void getCountry() {
        CustomRequest strReq = new CustomRequest(Request.Method.GET,
                getString(R.string.root_url) + getString(R.string.countries), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseCountry(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().
                addToRequestQueue(strReq, "home");
    }

    private void parseCountry(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            // A response without the error flag throws JSONException, which is only logged.
            boolean error = jObj.getBoolean("error");

            if (!error) {
                JSONArray countriesArray = jObj.getJSONArray("countries");
                // Each item needs img, count, id and country. One missing key stops the loop,
                // which leaves the earlier items in countryList but sets no adapter.
                for (int i = 0; i < countriesArray.length(); i++) {
                    Country mModel = new Country();
                    JSONObject c = countriesArray.getJSONObject(i);
                    mModel.setFlagPath(c.getString("img"));
                    mModel.setChannelCount(c.getInt("count"));
                    mModel.setCountryID(c.getInt("id"));
                    mModel.setCountryName(c.getString("country"));
                    // countryList is not cleared in this method, so a repeated response appends
                    // its countries after the old ones.
                    countryList.add(mModel);
                }
                countryArrayAdapter = new CountryAdapter(getActivity(), countryList);
                listView.setAdapter(countryArrayAdapter);
                // Logs the running size of countryList, including any items added earlier.
                Log.i("parseCountry", "" + countryList.size());
            } else {
                String errorMsg = jObj.getString("error_msg");
                Log.i("parseCountry", errorMsg);
            }

        } catch (JSONException e) {
            Log.i("parseCountry", "Excep " + e.getMessage());
            e.printStackTrace();
        } catch (NumberFormatException ignored) {

        }
    }
}
