/*
 * Loads the category list from the server over Volley, fills a ListView with it, and opens
 * ChannelsActivity for the tapped category. onCreateView finds the ListView first.
 * onActivityCreated then queues the request once per instance and binds the click listener. The
 * response reaches parseCategory later, which appends to categoryList and sets a new
 * CategoryAdapter over that same list, so click positions index categoryList directly. The name
 * passed to the next screen depends on the device language read in onActivityCreated.
 */
package live.mertsezgin.com.mobilekran.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import live.mertsezgin.com.mobilekran.ChannelsActivity;
import live.mertsezgin.com.mobilekran.R;
import live.mertsezgin.com.mobilekran.adapter.CategoryAdapter;
import live.mertsezgin.com.mobilekran.model.AppController;
import live.mertsezgin.com.mobilekran.model.Category;
import live.mertsezgin.com.mobilekran.model.Constant;
import live.mertsezgin.com.mobilekran.model.CustomRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {

    ListView listView;
    public CategoryAdapter categoryAdapter;
    List<Category> categoryList = new ArrayList<>();
    /**
     * Zero until the first request is queued, then 1. This keeps a second onActivityCreated on the
     * same instance from fetching again.
     */
    int count = 0;
    /**
     * The default locale's language code, such as "tr" or "en", read once in onActivityCreated.
     */
    String language;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        language = Locale.getDefault().getLanguage();
        // count lives on this instance, so the request goes out once per fragment instance. Later
        // runs reuse categoryList as it stands.
        if (count < 1) {
            getCategory();
            count++;
        }
        // On the first run categoryAdapter is still null here. The list gets a real adapter
        // once parseCategory finishes.
        listView.setAdapter(categoryAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // Three extras go to ChannelsActivity: the
                                                // category's kid, a display name under the key
                                                // country_name, and Constant.CHANNELS_TOCATEGORY as
                                                // the type.
                                                Intent i = new Intent(getActivity(), ChannelsActivity.class);
                                                i.putExtra("kid", categoryList.get(position).getKid());
                                                // In the Turkish locale names are shown as the
                                                // server sends them. Other locales map them through
                                                // categoryLanguage.
                                                if (language.equals("tr"))
                                                    i.putExtra("country_name", categoryList.get(position).getCategoryName());
                                                else
                                                    i.putExtra("country_name", categoryLanguage(categoryList.get(position).getCategoryName()));
                                                i.putExtra("type", Constant.CHANNELS_TOCATEGORY);
                                                startActivity(i);
                                            }
                                        }
        );
    }

    /**
     * Translates a name by position, because kinds and kinds_en are paired by index: a name equal
     * to kinds[2] comes back as kinds_en[2]. The first match wins, and a name found nowhere in
     * kinds is returned unchanged.
     */
    private String categoryLanguage(String categoryName) {
        String[] kindArrays = getResources().getStringArray(R.array.kinds);
        String[] kindArraysEn = getResources().getStringArray(R.array.kinds_en);
        for (int i = 0; i < kindArrays.length; i++) {
            if (kindArrays[i].equals(categoryName)) {
                categoryName = kindArraysEn[i];
                break;
            }
        }
        return categoryName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_category, container, false);
        // listView must be set here, since onActivityCreated and parseCategory both use it and run
        // later.
        listView = (ListView) v.findViewById(R.id.lstCategory);
        return v;
    }

    private void getCategory() {
        // A failed request shows a message and leaves the list empty.
        CustomRequest strReq = new CustomRequest(Request.Method.GET,
                getString(R.string.root_url) + getString(R.string.category), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseCategory(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
        // The request is tagged "category" in the shared queue that AppController keeps.
        AppController.getInstance().
                addToRequestQueue(strReq, "category");
    }

    /**
     * Expects {"error": bool, "categories": [{kid, name, count}]}. When error is true, error_msg
     * is only logged. Items are appended to categoryList, which is never cleared here.
     */
    private void parseCategory(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            // getBoolean throws JSONException when the error key is missing. That lands in the
            // catch below and leaves the list untouched.
            boolean error = jObj.getBoolean("error");

            if (!error) {
                JSONArray categoriesArray = jObj.getJSONArray("categories");
                for (int i = 0; i < categoriesArray.length(); i++) {
                    Category mModel = new Category();
                    JSONObject c = categoriesArray.getJSONObject(i);
                    mModel.setKid(c.getInt("kid"));
                    mModel.setCategoryName(c.getString("name"));
                    mModel.setCategoryCount(c.getInt("count"));
                    categoryList.add(mModel);
                }
                // The adapter wraps categoryList itself, so the position passed to onItemClick
                // indexes the same list the rows were drawn from.
                categoryAdapter = new CategoryAdapter(getActivity(), categoryList);
                listView.setAdapter(categoryAdapter);
            } else {
                String errorMsg = jObj.getString("error_msg");
                Log.i("HomeFragment", errorMsg);
            }

        } catch (JSONException e) {
            Log.i("HomeFragment", "Excep " + e.getMessage());
            e.printStackTrace();
        } catch (NumberFormatException ignored) {

        }
    }
}
