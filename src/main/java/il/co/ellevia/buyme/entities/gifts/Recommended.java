package il.co.ellevia.buyme.entities.gifts;

import com.microsoft.clarity.os.a;
import com.microsoft.clarity.os.c;

import il.co.ellevia.buyme.entities.search.SearchItem;

import java.util.List;

/**
 * Three lists of suggestions. Each one stays null until it is set, so callers must check for null
 * before iterating.
 */
public class Recommended {

    @c("leadingBrands")
    @a
    private List<SearchItem> leadingBrands = null;
    @c("bestSellers")
    @a
    private List<SearchItem> bestSellers = null;
    @c("themes")
    @a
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
