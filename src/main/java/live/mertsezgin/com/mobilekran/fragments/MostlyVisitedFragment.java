/*
 * Shows, in a grid, the channels from the local visited.db database whose visit count is above 3,
 * and plays a tapped one in FullScreenVideoPlayerActivity. Nothing comes from the network:
 * onActivityCreated opens the database through DbUtil, reads the list once and binds it.
 */
package live.mertsezgin.com.mobilekran.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import live.mertsezgin.com.mobilekran.FullScreenVideoPlayerActivity;
import live.mertsezgin.com.mobilekran.R;
import live.mertsezgin.com.mobilekran.adapter.ChannelAdapterLocal;
import live.mertsezgin.com.mobilekran.database.DbUtil;
import live.mertsezgin.com.mobilekran.database.Helper;
import live.mertsezgin.com.mobilekran.model.Channel;
import live.mertsezgin.com.mobilekran.model.Constant;

public class MostlyVisitedFragment extends Fragment {
    Helper helper;
    DbUtil dbUtil;
    ArrayList<Channel> c;
    GridView gridView;
    private ChannelAdapterLocal adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new Helper and DbUtil are made each time onActivityCreated runs, so the grid shows the
        // table as it is at that moment.
        helper=new Helper(getActivity(),"visited.db",null,Constant.DB_VERSION);
        dbUtil=new DbUtil(helper);
        // Rows with a count of 4 or more. An empty table gives an empty grid.
        c = dbUtil.getMostlyVisited();
        adapter = new ChannelAdapterLocal(getActivity(), c);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), FullScreenVideoPlayerActivity.class);
                // The adapter is built over c itself, so the position indexes the same list that
                // is shown.
                i.putExtra("logo", c.get(position).getChannelLogoUrl());
                i.putExtra("name", c.get(position).getChannelName());
                i.putExtra("channel_url", c.get(position).getChannelStreamUrl());
                i.putExtra("id", c.get(position).getChannelId());
                startActivity(i);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_last_visited, container, false);
        gridView = (GridView) v.findViewById(R.id.gridView2);
        return v;
    }

}
