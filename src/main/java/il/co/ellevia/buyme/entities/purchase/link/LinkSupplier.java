/*
 * Carries one supplier's contact, social, image and map details, filled by Gson from JSON and
 * passed between Android components as a Parcelable. writeToParcel writes ten strings and then one
 * Parcelable in a fixed order, and the Parcel constructor reads them back in that same order. The
 * two must be changed together, or every later field is read into the wrong slot. CREATOR is how
 * Android rebuilds an instance, through the only constructor the class declares.
 */
package il.co.ellevia.buyme.entities.purchase.link;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.ellevia.buyme.entities.common.Coordinates;

public class LinkSupplier  implements Parcelable {


    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    private String url;

    @Expose
    @SerializedName("facebookUrl")
    private String facebookUrl;

    @Expose
    @SerializedName("instagramUrl")
    private String instagramUrl;

    @Expose
    @SerializedName("backgroundImg")
    private String backgroundImg;

    @Expose
    @SerializedName("address")
    private String address;

    /**
     * Explicit null initialisers match Java's default, so a missing key and an unset field look
     * the same.
     */
    @Expose
    @SerializedName("linkToBranches")
    private String linkToBranches = null;
    public String getLinkToBranches() {
        return linkToBranches;
    }
    public void setLinkToBranches(String linkToBranches) {
        this.linkToBranches = linkToBranches;
    }

    @Expose
    @SerializedName("googleMapAddr")
    private String googleMapAddr = null;

    public String getGoogleMapAddr() {
        return googleMapAddr;
    }

    public void setGoogleMapAddr(String googleMapAddr) {
        this.googleMapAddr = googleMapAddr;
    }

    /**
     * Nested object; it goes through the parcel via writeParcelable, so Coordinates has to
     * implement Parcelable for this class to compile.
     */
    @Expose
    @SerializedName("googleMapAddrCoords")
    private Coordinates googleMapAddrCoords = null;

    public Coordinates getGoogleMapAddrCoords() {
        return googleMapAddrCoords;
    }

    public void setGoogleMapAddrCoords(Coordinates googleMapAddrCoords) {
        this.googleMapAddrCoords = googleMapAddrCoords;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here is the wire format: name, email, phone, url, facebookUrl, instagramUrl,
     * backgroundImg, address, linkToBranches, googleMapAddr, then coordinates. writeString accepts
     * null and the reader gets null back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.url);
        dest.writeString(this.facebookUrl);
        dest.writeString(this.instagramUrl);
        dest.writeString(this.backgroundImg);
        dest.writeString(this.address);
        dest.writeString(this.linkToBranches);
        dest.writeString(this.googleMapAddr);
        // writeParcelable records the concrete class along with the data, and it writes a null
        // marker when the coordinates are absent.
        dest.writeParcelable(this.googleMapAddrCoords, flags);
    }


    /**
     * The only constructor, so instances come from a Parcel, from Gson's own allocation, or from a
     * subclass; it must read exactly the sequence writeToParcel writes.
     */
    protected LinkSupplier(Parcel in) {
        this.name = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.url = in.readString();
        this.facebookUrl = in.readString();
        this.instagramUrl = in.readString();
        this.backgroundImg = in.readString();
        this.address = in.readString();
        this.linkToBranches = in.readString();
        this.googleMapAddr = in.readString();
        // Passing the Coordinates class loader lets the nested object be found by its recorded
        // class name when the parcel is unmarshalled.
        this.googleMapAddrCoords = in.readParcelable(Coordinates.class.getClassLoader());
    }

    /**
     * Android looks this static field up by the name CREATOR to rebuild instances; newArray
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<LinkSupplier> CREATOR = new Parcelable.Creator<LinkSupplier>() {
        @Override
        public LinkSupplier createFromParcel(Parcel source) {
            return new LinkSupplier(source);
        }

        @Override
        public LinkSupplier[] newArray(int size) {
            return new LinkSupplier[size];
        }
    };
}
