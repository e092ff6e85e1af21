/*
 * Carries the criteria of a search request and is both Gson-mapped and Parcelable. The @Expose
 * fields go to and from JSON under their @SerializedName keys. The four transient fields (group,
 * eventReminder, superVoucherMode, regionList) are skipped by Gson but are still written when the
 * object is parceled. A Parcel holds no field names, so writeToParcel and the Parcel constructor
 * must visit fields in exactly the same order. CREATOR exposes that constructor to the framework,
 * and boxed fields carry a presence byte so that null survives the round trip.
 */
package il.co.ellevia.buyme.entities.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.ellevia.buyme.entities.brands.Region;
import il.co.ellevia.buyme.entities.groups.Group;
import il.co.ellevia.buyme.entities.userEvents.EventReminder;

import java.util.ArrayList;
import java.util.List;

public class Filters implements Parcelable {

    @Expose
    @SerializedName("theme")
    private Integer theme;

    @Expose
    @SerializedName("region")
    private List<Integer> region;

    @Expose
    @SerializedName("budgetMin")
    private Integer budgetMin;

    @Expose
    @SerializedName("budgetMax")
    private Integer budgetMax;

    @Expose
    @SerializedName("proximity")
    private Integer proximity;

    @Expose
    @SerializedName("proximityOption")
    private Integer proximityOption;

    @Expose
    @SerializedName("category")
    private Integer category;

    @Expose
    @SerializedName("categoryTags")
    private List<Integer> categoryTags = null;

    @Expose
    @SerializedName("type")
    private Integer type;

    @Expose
    @SerializedName("query")
    private String query;

    /**
     * transient keeps group and eventReminder out of Gson's JSON. writeToParcel still writes them,
     * so they live only inside the app.
     */
    private transient Group group;

    private transient EventReminder eventReminder;

    /**
     * This is a primitive, so it defaults to false and is never null, unlike the boxed fields
     * above.
     */
    private transient boolean superVoucherMode;

    /**
     * regionList holds Region objects while region holds Integers. The two lists are set
     * independently, and nothing in this class keeps them in step.
     */
    private transient List<Region> regionList;

    public Integer getBudgetMax() {
        return budgetMax;
    }

    public Integer getBudgetMin() {
        return budgetMin;
    }

    public Integer getCategory() {
        return category;
    }

    public List<Integer> getCategoryTags() {
        return categoryTags;
    }

    public EventReminder getEventReminder() {
        return eventReminder;
    }

    public Group getGroup() {
        return group;
    }

    public Integer getProximity() {
        return proximity;
    }

    public Integer getProximityOption() {
        return proximityOption;
    }

    public String getQuery() {
        return query;
    }

    public List<Region> getRegionList() {
        return regionList;
    }

    /**
     * Returns the field named region, which matches JSON key "region". The list itself is
     * returned, so a caller that changes it changes this Filters.
     */
    public List<Integer> getRegions() {
        return region;
    }

    public Integer getTheme() {
        return theme;
    }

    public Integer getType() {
        return type;
    }

    public boolean isSuperVoucherMode() {
        return superVoucherMode;
    }

    public void setBudgetMax(Integer budgetMax) {
        this.budgetMax = budgetMax;
    }

    public void setBudgetMin(Integer budgetMin) {
        this.budgetMin = budgetMin;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setCategoryTags(List<Integer> categoryTags) {
        this.categoryTags = categoryTags;
    }

    public void setEventReminder(EventReminder eventReminder) {
        this.eventReminder = eventReminder;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setProximity(Integer proximity) {
        this.proximity = proximity;
    }

    public void setProximityOption(Integer proximityOption) {
        this.proximityOption = proximityOption;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setRegionList(List<Region> regionList) {
        this.regionList = regionList;
    }

    public void setRegions(List<Integer> region) {
        this.region = region;
    }

    public void setSuperVoucherMode(boolean superVoucherMode) {
        this.superVoucherMode = superVoucherMode;
    }

    public void setTheme(Integer theme) {
        this.theme = theme;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parceled fields carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable Integer is written as a presence byte, 0 for null, or 1 followed by the
        // int. For example, theme = 5 writes 1 then 5, while a null theme writes only 0. The
        // reader must therefore skip readInt on 0, or every later field would shift.
        if (this.theme == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.theme);
        }
        // Lists use the same presence byte before writeList, which keeps null distinct from empty.
        // Null writes just 0, while an empty list writes 1 and then an empty list.
        if (this.region == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.region);
        }
        if (this.budgetMin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.budgetMin);
        }
        if (this.budgetMax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.budgetMax);
        }
        if (this.proximity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.proximity);
        }
        if (this.proximityOption == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.proximityOption);
        }
        if (this.category == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.category);
        }
        if (this.categoryTags == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.categoryTags);
        }
        if (this.type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.type);
        }
        // writeString encodes null itself, so query needs no presence byte. group and
        // eventReminder go through writeValue, which tags their type so that readValue can rebuild
        // them.
        dest.writeString(this.query);
        dest.writeValue(this.group);
        dest.writeValue(this.eventReminder);
        // A boolean cannot be null, so it is a single byte, 1 for true and 0 for false, with no
        // presence flag.
        dest.writeByte(this.superVoucherMode ? (byte) 1 : (byte) 0);
        if (this.regionList == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.regionList);
        }

    }

    /**
     * The no-arg constructor leaves every object field null and superVoucherMode false, for Gson
     * or callers to fill through the setters.
     */
    public Filters() {
    }

    protected Filters(Parcel in) {
        // Fields are read back in the exact order writeToParcel wrote them. Here a 0 byte means
        // null, and no int follows it.
        this.theme = in.readByte() == 0 ? null : in.readInt();
        // Lists test != 1 rather than == 0. Because the writer only emits 0 or 1, the two tests
        // agree. On 1, a new ArrayList is filled by readList using Integer's class loader.
        if (in.readByte() != 1) {
            this.region = null;
        } else {
            this.region = new ArrayList<Integer>();
            in.readList(this.region, Integer.class.getClassLoader());
        }
        this.budgetMin = in.readByte() == 0 ? null : in.readInt();
        this.budgetMax = in.readByte() == 0 ? null : in.readInt();
        this.proximity = in.readByte() == 0 ? null : in.readInt();
        this.proximityOption = in.readByte() == 0 ? null : in.readInt();
        this.category = in.readByte() == 0 ? null : in.readInt();
        if (in.readByte() != 1) {
            this.categoryTags = null;
        } else {
            this.categoryTags = new ArrayList<Integer>();
            in.readList(this.categoryTags, Integer.class.getClassLoader());
        }
        this.type = in.readByte() == 0 ? null : in.readInt();
        this.query = in.readString();
        // readValue returns Object, so these casts rely on writeValue having stored a Group and an
        // EventReminder, or null, at these positions.
        this.group = (Group) in.readValue(Group.class.getClassLoader());
        this.eventReminder = (EventReminder) in.readValue(EventReminder.class.getClassLoader());
        this.superVoucherMode = in.readByte() != 0;
        // This mirrors the regionList write. Region's class loader is passed so that readList can
        // rebuild Region elements.
        if (in.readByte() != 1) {
            this.regionList = null;
        } else {
            this.regionList = new ArrayList<Region>();
            in.readList(this.regionList, Region.class.getClassLoader());
        }
    }

    /**
     * The Parcelable contract requires CREATOR. createFromParcel delegates to the protected
     * constructor, and newArray only allocates an empty array of the given size.
     */
    public static final Creator<Filters> CREATOR = new Creator<Filters>() {
        @Override
        public Filters createFromParcel(Parcel in) {
            return new Filters(in);
        }

        @Override
        public Filters[] newArray(int size) {
            return new Filters[size];
        }
    };
}
