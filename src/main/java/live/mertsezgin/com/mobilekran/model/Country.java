package live.mertsezgin.com.mobilekran.model;

/**
 * No constructor is declared, so ids and counts start at 0 and name and flag path at null.
 */
public class Country {

    private String countryName;
    private String countryFlagPath;
    private int countryID;
    private int categoryCount;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getFlagPath() {
        return countryFlagPath;
    }

    /**
     * Stores the argument as the flag path.
     */
    public void setFlagPath(String id) {
        this.countryFlagPath = id;
    }

    public int getCountryID() {
        return countryID;
    }

    public void setCountryID(int countryID) {
        this.countryID = countryID;
    }

    public int getCategoryCount() {
        return categoryCount;
    }

    public void setCategoryCount(int categoryCount) {
        this.categoryCount = categoryCount;
    }

}
