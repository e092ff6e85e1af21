package il.co.ellevia.buyme.entities.addresses;

/**
 * An email (type 1) or phone (type 2) bound to the user for receiving gifts. An unconfirmed one
 * can be sent a new code, valid for validseconds.
 */
public class Address {

    private Integer id;
    private String address;
    private int type;
    private float validseconds;
    private boolean confirmed;

    public Integer getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public int getType() {
        return type;
    }

    public float getValidseconds() {
        return validseconds;
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}
