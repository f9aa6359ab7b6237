/*
 * Adapts a Channel to the playlist library's IPlaylistItem so the player can read its stream URL,
 * title and artwork; each call reads the wrapped channel at that moment, so later setter changes
 * show through.
 */
package live.mertsezgin.com.mobilekran.model;

import com.devbrackets.android.playlistcore.manager.IPlaylistItem;

public class MediaItem implements IPlaylistItem {


    private Channel channel;
    boolean isAudio = false;


    public MediaItem(Channel channel, boolean isAudio) {
        this.channel = channel;
        this.isAudio = isAudio;
    }

    /**
     * Every item reports id 0 and playlist id 0.
     */
    @Override
    public long getId() {
        return 0;
    }

    @Override
    public long getPlaylistId() {
        return 0;
    }

    @Override
    public int getMediaType() {
        // 1 = audio, 2 = video
        return isAudio ? 1 : 2;
    }

    @Override
    public String getMediaUrl() {
        return channel.getChannelStreamUrl();
    }

    @Override
    public String getDownloadedMediaUri() {
        return null;
    }

    @Override
    public String getThumbnailUrl() {
        return channel.getChannelLogoUrl();
    }

    @Override
    public String getArtworkUrl() {
        return channel.getChannelLogoUrl();
    }

    @Override
    public String getTitle() {
        return channel.getChannelName();
    }

    /**
     * The album line carries the view count: for viewCount "1200" it reads "izleyen sayısı: 1200",
     * and an empty count gives an empty string.
     */
    @Override
    public String getAlbum() {
        return (channel.getViewCount().equals("")) ? "" : "izleyen sayısı: " + channel.getViewCount();
    }

    @Override
    public String getArtist() {
        return "";
    }
}
