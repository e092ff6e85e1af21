package il.co.ellevia.buyme.entities.search;

/**
 * Paging data of a list response: count is the total number of results.
 */
public class Meta {

    private Integer count;

    public Integer getCount() {
        return count;
    }
}
