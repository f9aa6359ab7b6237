/*
 * Plain mutable record for a country, holding its name, flag path, numeric id and channel count,
 * set and read through accessors without validation.
 */
package live.mertsezgin.com.mobilekran.model;

public class Country {

    private String countryName;
    private String countryFlagPath;
    private int countryID;
    private int channelCount;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * This accessor pair is named getFlagPath and setFlagPath but reads and writes the
     * countryFlagPath field.
     */
    public String getFlagPath() {
        return countryFlagPath;
    }

    public void setFlagPath(String flagPath) {
        this.countryFlagPath = flagPath;
    }

    public int getCountryID() {
        return countryID;
    }

    public void setCountryID(int countryID) {
        this.countryID = countryID;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

}
