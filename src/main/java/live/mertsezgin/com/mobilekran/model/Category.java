/*
 * Plain holder for one category from the server. Each field stays zero or null until its setter
 * runs.
 */
package live.mertsezgin.com.mobilekran.model;

/**
 * One channel category: its id (kid), its name as the server sends it, and its channel count.
 */
public class Category {

    private int kid;
    private String categoryName;
    private int categoryCount;

    public int getKid() {
        return kid;
    }

    public void setKid(int kid) {
        this.kid = kid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryCount() {
        return categoryCount;
    }

    public void setCategoryCount(int categoryCount) {
        this.categoryCount = categoryCount;
    }
}
