package il.co.ellevia.buyme.entities.common;

/**
 * A content page of the meta-data, found by its name and opened by its id.
 */
public class Page {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
