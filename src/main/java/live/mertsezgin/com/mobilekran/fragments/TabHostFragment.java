/*
 * Builds a FragmentTabHost with two tabs, one hosting CountryFragment and one hosting
 * CategoryFragment, and returns the tab host itself as this fragment's view. The tabs are child
 * fragments of this fragment, and the tab host creates them as they are selected.
 */
package live.mertsezgin.com.mobilekran.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import live.mertsezgin.com.mobilekran.R;
import live.mertsezgin.com.mobilekran.adapter.CountryAdapter;
import live.mertsezgin.com.mobilekran.model.Country;

public class TabHostFragment extends Fragment {

    GridView gridView;
    List<Country> countryList = new ArrayList<>();
    public CountryAdapter countryArrayAdapter;
    private FragmentTabHost mTabHost;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tab widget exists by now because onCreateView built it.
        mTabHost.getTabWidget().setStripEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTabHost = new FragmentTabHost(getActivity());
        // setup must come before addTab. getChildFragmentManager ties the tab fragments to this
        // fragment's lifecycle.
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.layout.my_parent_fragment);
        mTabHost.addTab(mTabHost.newTabSpec("ulke").setIndicator(getResources().getString(R.string.countries_string), null),
                CountryFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("kategori").setIndicator(getResources().getString(R.string.categories_string), null),
                CategoryFragment.class, null);
        return mTabHost;
    }

}
