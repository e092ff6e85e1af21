/*
 * Gson target for a JSON object whose items array becomes a list of Address. getAddresses returns
 * that same list, or null when the key is absent.
 */
package il.co.ellevia.buyme.entities.addresses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddressResponse {

    @Expose
    @SerializedName("items")
    ArrayList<Address> addresses;

    public ArrayList<Address> getAddresses() {
        return addresses;
    }

}
