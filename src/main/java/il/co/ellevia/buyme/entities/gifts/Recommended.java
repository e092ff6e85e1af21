/*
 * Groups three recommendation lists filled from JSON by Gson: leading brands and best sellers as
 * SearchItem entries, and themes as Theme entries. Each list stays null when its key is missing,
 * and the getters return the stored list itself.
 */
package il.co.ellevia.buyme.entities.gifts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.ellevia.buyme.entities.search.SearchItem;

import java.util.List;

public class Recommended {

    @SerializedName("leadingBrands")
    @Expose
    private List<SearchItem> leadingBrands = null;
    @SerializedName("bestSellers")
    @Expose
    private List<SearchItem> bestSellers = null;
    @SerializedName("themes")
    @Expose
    private List<Theme> themes = null;

    public List<SearchItem> getBestSellers() {
        return bestSellers;
    }

    public List<SearchItem> getLeadingBrands() {
        return leadingBrands;
    }

    public List<Theme> getThemes() {
        return themes;
    }

    public void setBestSellers(List<SearchItem> bestSellers) {
        this.bestSellers = bestSellers;
    }

    public void setLeadingBrands(List<SearchItem> leadingBrands) {
        this.leadingBrands = leadingBrands;
    }

    public void setThemes(List<Theme> themes) {
        this.themes = themes;
    }
}
