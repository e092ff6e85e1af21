package il.co.ellevia.buyme.entities.settings;

/**
 * One key/value setting sent by the server. The value is text; the manager parses it as needed.
 */
public class ServerConfiguration {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
