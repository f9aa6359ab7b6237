/*
 * Holds the logo and name views of one channel_item row, looked up once when ChannelAdapter
 * creates the holder, so binding a position only has to set their content.
 */
package live.mertsezgin.com.mobilekran.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import live.mertsezgin.com.mobilekran.R;

public class ChannelRowHolder extends RecyclerView.ViewHolder {
    protected TextView txtChannelName;
    protected NetworkImageView imgThumbnail;

    public ChannelRowHolder(View itemView) {
        super(itemView);
        this.imgThumbnail = (NetworkImageView) itemView.findViewById(R.id.imgChannelLogo);
        this.txtChannelName = (TextView) itemView.findViewById(R.id.txtChannelName);
    }
}
