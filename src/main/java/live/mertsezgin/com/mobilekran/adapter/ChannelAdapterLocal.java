/*
 * Supplies a list or grid widget with rows that each show only a channel logo. getView inflates
 * mostly_item or reuses a recycled row through the ViewHolder kept in its tag. It then points the
 * row's NetworkImageView at the logo URL, built from the root_url and images string resources plus
 * the channel's logo path, and loads it through the shared Volley ImageLoader from AppController.
 */
package live.mertsezgin.com.mobilekran.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

import live.mertsezgin.com.mobilekran.R;
import live.mertsezgin.com.mobilekran.model.AppController;
import live.mertsezgin.com.mobilekran.model.Channel;

public class ChannelAdapterLocal extends BaseAdapter {
    /**
     * Taken from the application singleton; getView fetches it again if it was null when this
     * adapter was built.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    public LayoutInflater inflater;
    private Context context;
    private List<Channel> channelList;

    public ChannelAdapterLocal(Context context, List<Channel> listChannel) {
        this.context = context;
        channelList = listChannel;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return channelList.size();
    }

    @Override
    public Object getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only newly inflated rows look up the image view. The URL is set on every call, so a
        // recycled row drops the logo it showed before and loads the one for this position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mostly_item, null);
            holder.imgLogo = (NetworkImageView) convertView.findViewById(R.id.imgChannelMostly);
            convertView.setTag(holder);
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.imgLogo.setImageUrl(context.getString(R.string.root_url) + context.getString(R.string.images) + "/" + channelList.get(position).getChannelLogoUrl(), imageLoader);

        return convertView;
    }


    public static class ViewHolder {
        NetworkImageView imgLogo;
        TextView txtCategoryCount;
    }
}
