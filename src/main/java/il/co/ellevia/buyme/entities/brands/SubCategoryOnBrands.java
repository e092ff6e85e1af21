package il.co.ellevia.buyme.entities.brands;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sub-category a brand belongs to. The brands page filters on its id. Parcelable so Brand can
 * write it in its list.
 */
public class SubCategoryOnBrands implements Parcelable {

    private Integer id;

    public Integer getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
    }

    protected SubCategoryOnBrands(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<SubCategoryOnBrands> CREATOR = new Parcelable.Creator<SubCategoryOnBrands>() {
        @Override
        public SubCategoryOnBrands createFromParcel(Parcel source) {
            return new SubCategoryOnBrands(source);
        }

        @Override
        public SubCategoryOnBrands[] newArray(int size) {
            return new SubCategoryOnBrands[size];
        }
    };
}
