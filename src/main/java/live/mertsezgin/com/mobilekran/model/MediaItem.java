package live.mertsezgin.com.mobilekran.model;

import com.devbrackets.android.playlistcore.manager.IPlaylistItem;

/**
 * Exposes one channel as a playlist item; every getter reads the wrapped channel when it is asked.
 */
public class MediaItem implements IPlaylistItem {


    private Channel sample;
    boolean isAudio = false;


    public MediaItem(Channel sample, boolean isAudio) {
        this.sample = sample;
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
        return sample.getChannelStreamUrl();
    }

    @Override
    public String getDownloadedMediaUri() {
        return null;
    }

    @Override
    public String getThumbnailUrl() {
        return sample.getChannelLogoUrl();
    }

    @Override
    public String getArtworkUrl() {
        return sample.getChannelLogoUrl();
    }

    @Override
    public String getTitle() {
        return sample.getChannelName();
    }

    /**
     * An empty view count gives an empty album line; otherwise the label is prefixed.
     */
    @Override
    public String getAlbum() {
        return (sample.getViewCount().equals("")) ? "" : "izleyen sayısı: " + sample.getViewCount();
    }

    @Override
    public String getArtist() {
        return "";
    }
}
