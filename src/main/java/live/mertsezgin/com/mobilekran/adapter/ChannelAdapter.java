/*
 * Binds a list of Channel objects to RecyclerView rows that each hold a logo and a name.
 * onCreateViewHolder inflates channel_item and wraps it in a ChannelRowHolder. onBindViewHolder
 * fills that holder for a position, loading the logo through the shared Volley ImageLoader from a
 * URL built out of two string resources and the channel's logo path.
 */
package live.mertsezgin.com.mobilekran.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

import live.mertsezgin.com.mobilekran.R;
import live.mertsezgin.com.mobilekran.model.AppController;
import live.mertsezgin.com.mobilekran.model.Channel;

public class ChannelAdapter  extends RecyclerView.Adapter<ChannelRowHolder> {

    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_HEADER = 1;
    private List<Channel> channelList;
    private Context context;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();



    public ChannelAdapter(Context context, List<Channel> listChannel) {
        this.context = context;
        channelList=listChannel;
    }

    @Override
    public ChannelRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item,null);
        return new ChannelRowHolder(view);

    }

    @Override
    public void onBindViewHolder(ChannelRowHolder holder, int position) {
        final Channel channel = channelList.get(position);
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // The URL is root_url, then images, a slash and the logo path; e.g. a logo path "a.png"
        // gives root_url + images + "/a.png", which NetworkImageView requests through imageLoader.
        holder.imgThumbnail.setImageUrl(context.getString(R.string.root_url)+context.getString(R.string.images)+"/"+channel.getChannelLogoUrl(),imageLoader);
        holder.txtChannelName.setText(channel.getChannelName());
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (null != channelList ? channelList.size() : 0);
    }

}
