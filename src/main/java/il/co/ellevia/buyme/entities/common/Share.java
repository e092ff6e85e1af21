package il.co.ellevia.buyme.entities.common;

/**
 * The text the app shares when the user recommends it.
 */
public class Share {

    private String text;

    public String getText() {
        return text;
    }
}
