/*
 * Pairs a region id and a name with an nid value, mapped from JSON by Gson and parcelled so that
 * Brand can carry a list of them. The fields travel through the parcel as nid, regionId, then
 * name, with a presence byte ahead of each Integer. The constructor must read them back in that
 * same order.
 */
package il.co.ellevia.buyme.entities.brands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupplierRegion implements Parcelable {

    @SerializedName("nid")
    @Expose
    private Integer nid;
    @SerializedName("region_id")
    @Expose
    private Integer regionId;
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public Integer getNid() {
        return nid;
    }

    public Integer getRegionId() {
        return regionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNid(Integer nid) {
        this.nid = nid;
    }

    public void setRegionId(Integer regionId) {
        this.regionId = regionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A flag of 0 stands for a null nid, and a flag of 1 precedes the value; regionId follows
        // the same scheme.
        if (nid == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(nid);
        }
        if (regionId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(regionId);
        }
        dest.writeString(this.name);
    }

    /**
     * Any flag other than 0 counts as present, so the int after it is read.
     */
    protected SupplierRegion(Parcel in) {
        if (in.readByte() == 0) {
            this.nid = null;
        } else {
            this.nid = in.readInt();
        }
        if (in.readByte() == 0) {
            this.regionId = null;
        } else {
            this.regionId = in.readInt();
        }
        this.name = in.readString();
    }

    /**
     * Used by Android, and through this class's loader by Brand's readList, to rebuild entries and
     * allocate arrays of them.
     */
    public static final Creator<SupplierRegion> CREATOR = new Creator<SupplierRegion>() {
        @Override
        public SupplierRegion createFromParcel(Parcel in) {
            return new SupplierRegion(in);
        }

        @Override
        public SupplierRegion[] newArray(int size) {
            return new SupplierRegion[size];
        }
    };
}
