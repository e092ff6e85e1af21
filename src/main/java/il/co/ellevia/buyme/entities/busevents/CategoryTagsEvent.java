/*
 * Pairs a category id with a list of integer tags for that category as one event value, read and
 * replaced through plain getters and setters.
 */
package il.co.ellevia.buyme.entities.busevents;

import java.util.ArrayList;

public class CategoryTagsEvent {
    private ArrayList<Integer> categoryTags;
    private Integer categoryId;

    /**
     * Argument order is id first, then tags; the list reference is stored as given, so later edits
     * to that list show through the getter.
     */
    public CategoryTagsEvent(Integer categoryId, ArrayList<Integer> categoryTags) {
        this.categoryTags = categoryTags;
        this.categoryId = categoryId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public ArrayList<Integer> getCategoryTags() {
        return categoryTags;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryTags(ArrayList<Integer> categoryTags) {
        this.categoryTags = categoryTags;
    }
}
