/*
 * Fetches all channels from the server, shows them in a two-column grid, filters them by name from
 * a search field in the options menu, and opens WatchPreviewActivity for a tapped channel.
 * onCreateView finds the RecyclerView and asks for the options menu. onActivityCreated sets the
 * layout, queues the request once per instance and adds the touch listener. parseChannel fills
 * three lists: channelList backs the adapter and is what the screen shows, allChannelList is the
 * source that filter searches, and the static sharedChannelList carries the latest result. filter
 * rewrites channelList in place, so the adapter and the click handler see the same filtered rows.
 */
package live.mertsezgin.com.mobilekran.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import live.mertsezgin.com.mobilekran.R;
import live.mertsezgin.com.mobilekran.WatchPreviewActivity;
import live.mertsezgin.com.mobilekran.adapter.ChannelAdapter;
import live.mertsezgin.com.mobilekran.model.AppController;
import live.mertsezgin.com.mobilekran.model.Channel;
import live.mertsezgin.com.mobilekran.model.CustomRequest;
import live.mertsezgin.com.mobilekran.model.RecyclerTouchListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelFragment extends Fragment {
    RecyclerView recyclerChannel;
    /**
     * The adapter holds this very instance, so it is changed in place and never replaced.
     */
    public List<Channel> channelList = new ArrayList<>();
    /**
     * This list is static, so it is shared by every instance; each successful parse replaces its
     * content.
     */
    public static List<Channel> sharedChannelList = new ArrayList<>();
    /**
     * The unfiltered channels. filter copies from here back into channelList.
     */
    ArrayList<Channel> allChannelList = new ArrayList<>();
    private ChannelAdapter channelAdapter;
    /**
     * Zero until getChannels has been queued once on this instance.
     */
    private int count = 0;
    private GridLayoutManager lLayout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerChannel.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerChannel.setHasFixedSize(true);
        // Two columns per row. This manager replaces the one set just above.
        lLayout = new GridLayoutManager(getActivity(), 2);
        recyclerChannel.setLayoutManager(lLayout);
        if (count < 1) {
            getChannels();
            count++;
        }
        recyclerChannel.setAdapter(channelAdapter);

        // The position comes from the visible grid, which is drawn from channelList. After
        // filtering it therefore points into the filtered list, not the full one.
        recyclerChannel.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerChannel, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent i = new Intent(getActivity(), WatchPreviewActivity.class);
                i.putExtra("logo", channelList.get(position).getChannelLogoUrl());
                i.putExtra("name", channelList.get(position).getChannelName());
                i.putExtra("channel_url", channelList.get(position).getChannelStreamUrl());
                i.putExtra("id", channelList.get(position).getChannelId());
                startActivity(i);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_channel, container, false);
        initView(v);
        // Without this call the framework does not invoke onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        return v;
    }

    private void initView(View v) {
        recyclerChannel = (RecyclerView) v.findViewById(R.id.channelList);
    }

    private void getChannels() {
        CustomRequest strReq = new CustomRequest(Request.Method.GET,
                getString(R.string.root_url) + getString(R.string.all_channels), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseChannel(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().
                addToRequestQueue(strReq, "channels");
    }

    private void parseChannel(String response) {
        // Only channelList is cleared here and sharedChannelList below. allChannelList is appended
        // to, so a second response adds its channels there again.
        channelList.clear();
        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");
            if (!error) {
                JSONArray channelsArray = jObj.getJSONArray("channels");
                for (int i = 0; i < channelsArray.length(); i++) {
                    Channel channel = new Channel();
                    JSONObject c = channelsArray.getJSONObject(i);
                    channel.setChannelLogoUrl(c.getString("logo"));
                    channel.setChannelStreamUrl(c.getString("url"));
                    channel.setChannelName(c.getString("title"));
                    channel.setChannelId(c.getInt("id"));
                    channelList.add(channel);
                }
                // The fresh channels are copied into the other two lists before the adapter is
                // built, so search works from the first response on.
                allChannelList.addAll(channelList);
                sharedChannelList.clear();
                sharedChannelList.addAll(channelList);
                // A new adapter is made for each successful response and set on the RecyclerView
                // directly. onActivityCreated may already have run while channelAdapter was still
                // null.
                channelAdapter = new ChannelAdapter(getActivity(), channelList);
                recyclerChannel.setAdapter(channelAdapter);
            } else {
                String errorMsg = jObj.getString("error_msg");
                Log.i("parseChannel", errorMsg);
            }

        } catch (JSONException e) {
            Log.i("parseChannel", "Excep " + e.getMessage());
            e.printStackTrace();
        } catch (NumberFormatException ignored) {

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView do its default submit handling, since filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return true;
            }
        });
    }

    /**
     * Case-insensitive substring match on the channel name. Empty text restores the full list.
     * Before parseChannel has created channelAdapter there is nothing to show yet.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        channelList.clear();
        if (charText.length() == 0) {
            channelList.addAll(allChannelList);
        } else {
            // Example: the text "news" keeps "World News" and "NEWS 24" but drops "Sports",
            // because both sides are lowercased with the default locale.
            for (Channel channel : allChannelList) {
                if (channel.getChannelName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    channelList.add(channel);
                }
            }
        }
        if (channelAdapter != null)
            channelAdapter.notifyDataSetChanged();
    }
}
