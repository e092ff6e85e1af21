/*
 * Wraps a search response. Gson fills header, meta and the list of SearchItem from the matching
 * JSON keys, and items stays null when that key is absent. filters is transient, so it is never
 * read from or written to JSON; callers set it in memory.
 */
package il.co.ellevia.buyme.entities.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResult {

    @Expose
    @SerializedName("header")
    private Header header;

    @Expose
    @SerializedName("meta")
    private Meta meta;

    @Expose
    @SerializedName("items")
    private List<SearchItem> items = null;

    private transient Filters filters;

    public Filters getFilters() {
        return filters;
    }

    public Header getHeader() {
        return header;
    }

    public List<SearchItem> getItems() {
        return items;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setFilters(Filters filters) {
        this.filters = filters;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setItems(List<SearchItem> items) {
        this.items = items;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
