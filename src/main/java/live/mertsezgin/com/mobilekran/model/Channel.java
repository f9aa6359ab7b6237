/*
 * Plain mutable holder for one channel's id, name, stream URL, logo URL, country and view count,
 * read and written through getters and setters with no checks.
 */
package live.mertsezgin.com.mobilekran.model;

public class Channel {

    private int channelId;
    private String channelName;
    private String channelStreamUrl;
    private String channelLogoUrl;
    private Country channelCountry;
    /**
     * Kept as text rather than a number; MediaItem treats an empty string as no count to show.
     */
    private String viewCount;

    /**
     * Leaves every field at its default (0 or null), to be filled later through the setters.
     */
    public Channel() {

    }

    /**
     * Sets only name, stream URL and view count; the id stays 0, and the logo and country stay
     * null.
     */
    public Channel(String title, String url, String viewCount) {
        this.channelName = title;
        this.channelStreamUrl = url;
        this.viewCount = viewCount;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelStreamUrl() {
        return channelStreamUrl;
    }

    public void setChannelStreamUrl(String channelStreamUrl) {
        this.channelStreamUrl = channelStreamUrl;
    }

    public String getChannelLogoUrl() {
        return channelLogoUrl;
    }

    public void setChannelLogoUrl(String channelLogoUrl) {
        this.channelLogoUrl = channelLogoUrl;
    }

    public Country getChannelCountry() {
        return channelCountry;
    }

    public void setChannelCountry(Country channelCountry) {
        this.channelCountry = channelCountry;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
}
