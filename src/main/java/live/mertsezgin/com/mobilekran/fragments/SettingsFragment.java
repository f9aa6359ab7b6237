/*
 * Shows the two settings rows as a bare ListView and reacts only to the second row. A tap there
 * clears the Visited table and shows a toast that says whether any history was removed.
 */
package live.mertsezgin.com.mobilekran.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import live.mertsezgin.com.mobilekran.R;
import live.mertsezgin.com.mobilekran.adapter.SettingsAdapter;
import live.mertsezgin.com.mobilekran.database.DbUtil;
import live.mertsezgin.com.mobilekran.database.Helper;
import live.mertsezgin.com.mobilekran.model.Constant;

/**
 * The settings rows from SettingsAdapter. The first row is the ad-removal item; the app holds no
 * billing, so a tap on it does nothing. The second clears the visit history.
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list itself is the fragment's view, so no layout is inflated.
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new SettingsAdapter(getActivity()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 matches no branch, so a tap on it shows no toast.
                if (position == 1) {
                    // clear's result picks the message: true gives history_cleared and false gives
                    // history_empty, so a second tap in a row reports empty.
                    boolean cleared = new DbUtil(new Helper(getActivity(), "visited.db", null, Constant.DB_VERSION)).clear();
                    Toast.makeText(getActivity(), cleared ? R.string.history_cleared : R.string.history_empty,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        return listView;
    }
}
