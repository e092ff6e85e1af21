/*
 * Extra profile details (address parts, birth date, a gender code, the kids' birth years and a
 * default network) that Gson maps from JSON keys equal to the field names, since no field has
 * @SerializedName. The members are plain getters and setters with no validation.
 */
package il.co.ellevia.buyme.entities.user;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class UserMoreDetails {
    @Expose
    private String city;
    @Expose
    private String houseNumber;
    @Expose
    private String street;
    @Expose
    private String birthDate;
    @Expose
    private Integer gender;
    /**
     * Starts as an empty list, so a new object returns a non-null list; an explicit JSON null or
     * setKidsBirthYears(null) can still replace it with null. The getter returns this list itself,
     * so callers edit it in place.
     */
    @Expose
    private List<Integer> kidsBirthYears=new ArrayList<>();
    @Expose
    private String defaultNetwork;

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<Integer> getKidsBirthYears() {
        return kidsBirthYears;
    }

    public void setKidsBirthYears(List<Integer> kidsBirthYears) {
        this.kidsBirthYears = kidsBirthYears;
    }

    public String getDefaultNetwork() {
        return defaultNetwork;
    }

    public void setDefaultNetwork(String defaultNetwork) {
        this.defaultNetwork = defaultNetwork;
    }
}
