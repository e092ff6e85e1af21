package il.co.ellevia.buyme.entities.addresses;

import com.microsoft.clarity.os.a;
import com.microsoft.clarity.os.c;

import java.util.ArrayList;

public class AddressResponse {

    @a
    @c("items")
    ArrayList<Address> addresses;

    /**
     * Returns the stored list itself, so changes by the caller also change this object.
     */
    public ArrayList<Address> getAddresses() {
        return addresses;
    }

}
