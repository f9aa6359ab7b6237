/*
 * Shows a two-column grid of channels loaded from the server, either for a country id or for a
 * category id passed in the launching intent. onCreate reads the "type" extra and the matching id,
 * builds a request path from string resources and hands it to getChannels. getChannels queues a
 * Volley GET, and its response goes to parseChannels, which fills channelList and attaches a
 * ChannelAdapter. Tapping a cell reads the Channel at the same index in channelList and opens
 * WatchPreviewActivity with its logo, name, stream URL and id.
 */
package live.mertsezgin.com.mobilekran;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import live.mertsezgin.com.mobilekran.adapter.ChannelAdapter;
import live.mertsezgin.com.mobilekran.model.AppController;
import live.mertsezgin.com.mobilekran.model.Channel;
import live.mertsezgin.com.mobilekran.model.Constant;
import live.mertsezgin.com.mobilekran.model.CustomRequest;
import live.mertsezgin.com.mobilekran.model.RecyclerTouchListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
    Ulkelere ait kanalları getirip listelememizi sağlar
 */
public class ChannelsActivity extends AppCompatActivity {

    /**
     * Filled only by parseChannels and indexed by the click handler, so grid positions map
     * directly to list indexes. It is appended to and never cleared.
     */
    List<Channel> channelList = new ArrayList<>();

    public ChannelAdapter channelAdapter;

    RecyclerView recyclerChannel;
    /**
     * Holds -1 when the expected id extra is absent, and that -1 is still appended to the request
     * path.
     */
    private int contentId;

    private int methodType;

    private GridLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarChannels);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("country_name"));


        recyclerChannel = (RecyclerView)findViewById(R.id.listChannels);
        layoutManager = new GridLayoutManager(getApplicationContext(),2);
        recyclerChannel.setLayoutManager(layoutManager);
        // The type picks which id extra is read: CHANNELS reads "cid", CHANNELS_TOCATEGORY reads
        // "kid". A missing or other type sends no request and the grid stays empty.
        methodType = getIntent().getIntExtra("type",-1);

        if (methodType == Constant.CHANNELS){
            //ilk ulke id sinden gelirse
            contentId = getIntent().getIntExtra("cid",-1);
            // The id is appended as decimal text to the path resource, so a cid of 12 makes the
            // path end in "12".
            getChannels(getString(R.string.channels) + contentId);
            Log.i("ChannelsTag","1");
        }
        else if (methodType == Constant.CHANNELS_TOCATEGORY){
            //ikinci kategori id sinden gelirse
            contentId = getIntent().getIntExtra("kid",-1);
            getChannels(getString(R.string.channels_category) + contentId);
        }

        //Kanala tiklanirsa yeni activity acilacak
        recyclerChannel.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerChannel, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position comes from the grid, whose adapter wraps channelList itself, so it
                // indexes the same Channel that was drawn in that cell.
                Intent i = new Intent(ChannelsActivity.this,WatchPreviewActivity.class);
                i.putExtra("logo",channelList.get(position).getChannelLogoUrl());
                i.putExtra("name",channelList.get(position).getChannelName());
                i.putExtra("channel_url",channelList.get(position).getChannelStreamUrl());
                i.putExtra("id",channelList.get(position).getChannelId()); //Channel Id
                startActivity(i);
            }


            @Override
            public void onLongClick(View view, int position) {
            }
        }));

    }

    /**
     * The path is relative and is prefixed with root_url. A failed request only shows a short
     * toast, with no retry, and the grid stays empty.
     */
    private void getChannels(String path) {

        CustomRequest strReq = new CustomRequest(Request.Method.GET,
                getString(R.string.root_url) + path, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                //Yanıt geldiyse id-id gelen output ruyu tabloda ekliyoruz
                parseChannels(response);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ChannelsActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });

        // Uses the same "channels" tag as the view-count request in WatchPreviewActivity.
        AppController.getInstance().addToRequestQueue(strReq,"channels");
    }

    /**
     * The toolbar's up arrow finishes this activity, which returns to whichever screen launched
     * it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Expects a JSON object with a boolean "error". When it is false, a "channels" array of
     * objects with logo, url, title and id follows. A missing key throws JSONException, which is
     * caught after any earlier channels were already added, and the adapter is then never set.
     */
    private void parseChannels(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            boolean error = jObj.getBoolean("error");

            // Check for error node in json
            if (!error) {
                JSONArray channelsArray = jObj.getJSONArray("channels");
                // Channels are added in array order, which is the order they appear in the grid.
                for (int i = 0; i < channelsArray.length(); i++) {
                    Channel channel = new Channel();
                    JSONObject c = channelsArray.getJSONObject(i);

                    channel.setChannelLogoUrl(c.getString("logo"));
                    channel.setChannelStreamUrl(c.getString("url"));
                    channel.setChannelName(c.getString("title"));
                    channel.setChannelId(c.getInt("id"));
                    channelList.add(channel);
                }
                // A new adapter is made on each successful parse, but it always wraps the same
                // shared list.
                channelAdapter = new ChannelAdapter(ChannelsActivity.this,channelList);
                recyclerChannel.setAdapter(channelAdapter);

            } else {
                // Hata mesajının gösterilmesi
                String errorMsg = jObj.getString("error_msg");
                // The server's error message is only logged, and the user sees an empty grid.
                Log.i("HomeFragment",errorMsg);

            }
        } catch (JSONException e) {
            // JSON hatasi
            Log.i("HomeFragment","Excep " + e.getMessage());
            e.printStackTrace();
        }catch (NumberFormatException ex){
            //Ignore Num
        }
    }
}
