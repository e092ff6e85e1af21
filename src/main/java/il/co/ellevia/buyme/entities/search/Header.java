package il.co.ellevia.buyme.entities.search;

/**
 * The header of a search result page: a name with an image.
 */
public class Header {

    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
