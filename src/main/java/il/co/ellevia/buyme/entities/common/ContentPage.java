package il.co.ellevia.buyme.entities.common;

/**
 * A content page as the server returns it: its body is HTML.
 */
public class ContentPage {

    private String content;

    public String getContent() {
        return content;
    }
}
