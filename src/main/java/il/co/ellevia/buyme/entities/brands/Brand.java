/*
 * Describes a brand with its supplier, regions, categories, subcategories, contact links and
 * redeem options, read from JSON through Gson keys and passed between Android components as a
 * Parcelable. A Parcel carries no field names, so writeToParcel and the Parcel constructor must
 * walk the fields in exactly the same order. CREATOR is what Android uses to rebuild an instance.
 * Each nullable Integer and list is preceded by a one-byte presence flag, and the Boolean uses a
 * three-value byte so that null survives the trip.
 */
package il.co.ellevia.buyme.entities.brands;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.microsoft.clarity.jx.a;

import il.co.ellevia.buyme.entities.recommendedCategories.RecommendedCategorySelectable;

import java.util.ArrayList;
import java.util.List;

public class Brand implements Parcelable,RecommendedCategorySelectable,a {

	@SerializedName("id")
	@Expose
	private Integer id;
	@SerializedName("logo")
	@Expose
	private String logo;
	@SerializedName("title")
	@Expose
	private String title;
	@SerializedName("searchTerms")
	@Expose
	private String searchTerms;
	@SerializedName("suppliers_id")
	@Expose
	private Integer suppliersId;
	/**
	 * Null when the JSON has no such key; the parcel format keeps that null distinct from an empty
	 * list.
	 */
	@SerializedName("supplier_regions")
	@Expose
	private List<SupplierRegion> supplierRegions = null;
	@SerializedName("categories_on_brands")
	@Expose
	private List<CategoriesOnBrand> categoriesOnBrands = null;
	@SerializedName("address")
	@Expose
	private String address;
	@SerializedName("phone")
	@Expose
	private String phone;
	@SerializedName("facebookUrl")
	@Expose
	private String facebookUrl;
	@SerializedName("instagramUrl")
	@Expose
	private String instagramUrl;
	@SerializedName("siteLink")
	@Expose
	private String siteLink;
	@SerializedName("smallPrint")
	@Expose
	private String smallPrint;
	@SerializedName("main_pic")
	@Expose
	private String mainPic;
	@SerializedName("subcategories_on_brands")
	@Expose
	private List<SubCategoryOnBrands> subcategoriesOnBrands = null;
	@SerializedName("siteSlogan")
	@Expose
	private String siteSlogan;
	/**
	 * Boxed so a missing JSON value stays null rather than false; writeToParcel gives it a
	 * separate byte value for null.
	 */
	@SerializedName("online_redeem")
	@Expose
	private Boolean online_redeem;
	@SerializedName("reservation_url")
	@Expose
	private String reservation_url;

	public String getAddress() {
		return address;
	}


	public List<CategoriesOnBrand> getCategoriesOnBrands() {
		return categoriesOnBrands;
	}

	public String getFacebookUrl() {
		return facebookUrl;
	}

	public Integer getId() {
		return id;
	}

	public String getInstagramUrl() {
		return instagramUrl;
	}

	public String getLogo() {
		return logo;
	}

	public String getMainPic() {
		return mainPic;
	}

	/**
	 * May return null, and unboxing that straight into a boolean would throw.
	 */
	public Boolean getOnline_redeem() {
		return online_redeem;
	}

	public String getPhone() {
		return phone;
	}

	public String getReservation_url() {
		return reservation_url;
	}

	public String getSearchTerms() {
		return searchTerms;
	}

	public String getSiteLink() {
		return siteLink;
	}

	public String getSiteSlogan() {
		return siteSlogan;
	}

	public String getSmallPrint() {
		return smallPrint;
	}

	public List<SubCategoryOnBrands> getSubcategoriesOnBrands() {
		return subcategoriesOnBrands;
	}

	public List<SupplierRegion> getSupplierRegions() {
		return supplierRegions;
	}

	public Integer getSuppliersId() {
		return suppliersId;
	}

	public String getTitle() {
		return title;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCategoriesOnBrands(List<CategoriesOnBrand> categoriesOnBrands) {
		this.categoriesOnBrands = categoriesOnBrands;
	}

	public void setFacebookUrl(String facebookUrl) {
		this.facebookUrl = facebookUrl;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setInstagramUrl(String instagramUrl) {
		this.instagramUrl = instagramUrl;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMainPic(String mainPic) {
		this.mainPic = mainPic;
	}

	public void setOnline_redeem(Boolean online_redeem) {
		this.online_redeem = online_redeem;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setReservation_url(String reservation_url) {
		this.reservation_url = reservation_url;
	}

	public void setSearchTerms(String searchTerms) {
		this.searchTerms = searchTerms;
	}

	public void setSiteLink(String siteLink) {
		this.siteLink = siteLink;
	}

	public void setSiteSlogan(String siteSlogan) {
		this.siteSlogan = siteSlogan;
	}

	public void setSmallPrint(String smallPrint) {
		this.smallPrint = smallPrint;
	}

	public void setSubcategoriesOnBrands(List<SubCategoryOnBrands> subcategoriesOnBrands) {
		this.subcategoriesOnBrands = subcategoriesOnBrands;
	}

	public void setSupplierRegions(List<SupplierRegion> supplierRegions) {
		this.supplierRegions = supplierRegions;
	}

	public void setSuppliersId(Integer suppliersId) {
		this.suppliersId = suppliersId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written into the parcel, so no special content flags are
		// reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A 0 byte marks a null id, and a 1 byte is followed by the int; checking first keeps
		// writeInt from unboxing null.
		if (id == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeInt(id);
		}
		// Parcel strings carry null themselves and readString returns it back, so the String
		// fields need no presence flag.
		dest.writeString(this.logo);
		dest.writeString(this.title);
		dest.writeString(this.searchTerms);
		if (suppliersId == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeInt(suppliersId);
		}
		// Lists get the same 0/1 flag before writeList, which lets the reader tell a null list
		// from an empty one.
		if (supplierRegions == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeList(supplierRegions);
		}
		if (categoriesOnBrands == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeList(categoriesOnBrands);
		}
		dest.writeString(this.address);
		dest.writeString(this.phone);
		dest.writeString(this.facebookUrl);
		dest.writeString(this.instagramUrl);
		dest.writeString(this.siteLink);
		dest.writeString(this.smallPrint);
		dest.writeString(this.mainPic);
		if (subcategoriesOnBrands == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeList(subcategoriesOnBrands);
		}
		dest.writeString(this.siteSlogan);
		// One byte holds three states: null is 2, true is 1 and false is 0. For example, true
		// writes 1; the reader sees 1, which is not 2 and is not 0, so it restores true.
		if (online_redeem == null) {
			dest.writeByte((byte) (2));
		} else {
			dest.writeByte((byte) (online_redeem ? 1 : 0));
		}
		dest.writeString(this.reservation_url);
	}

	/**
	 * Reads fields in the order writeToParcel wrote them. Adding or moving a field in one method
	 * but not the other shifts every later read.
	 */
	protected Brand(Parcel in) {
		supplierRegions = null;
		categoriesOnBrands = null;
		if (in.readByte() == 0) {
			this.id = null;
		} else {
			this.id = in.readInt();
		}
		this.logo = in.readString();
		this.title = in.readString();
		this.searchTerms = in.readString();
		if (in.readByte() == 0) {
			this.suppliersId = null;
		} else {
			this.suppliersId = in.readInt();
		}
		// Compares against 0x01, the flag written before a list; 0 leaves the field null. The
		// element class's loader is passed so readList can rebuild its entries.
		if (in.readByte() == 0x01) {
			this.supplierRegions = new ArrayList<SupplierRegion>();
			in.readList(this.supplierRegions, SupplierRegion.class.getClassLoader());
		} else {
			this.supplierRegions = null;
		}
		if (in.readByte() == 0x01) {
			this.categoriesOnBrands = new ArrayList<CategoriesOnBrand>();
			in.readList(this.categoriesOnBrands, CategoriesOnBrand.class.getClassLoader());
		} else {
			this.categoriesOnBrands = null;
		}
		this.address = in.readString();
		this.phone = in.readString();
		this.facebookUrl = in.readString();
		this.instagramUrl = in.readString();
		this.siteLink = in.readString();
		this.smallPrint = in.readString();
		this.mainPic = in.readString();
		if (in.readByte() == 0x01) {
			this.subcategoriesOnBrands = new ArrayList<SubCategoryOnBrands>();
			in.readList(this.subcategoriesOnBrands, SubCategoryOnBrands.class.getClassLoader());
		} else {
			this.subcategoriesOnBrands = null;
		}
		this.siteSlogan = in.readString();
		byte online_redeemVal = in.readByte();
		// Mirrors the written byte: 2 gives null, any other nonzero value gives true, and 0 gives
		// false.
		this.online_redeem = online_redeemVal == 0x02 ? null : online_redeemVal != 0x00;
		this.reservation_url = in.readString();
	}

	/**
	 * Android calls createFromParcel to rebuild a Brand and newArray to allocate arrays of them,
	 * for example when unparceling a list of brands.
	 */
	public static final Creator<Brand> CREATOR = new Creator<Brand>() {
		@Override
		public Brand createFromParcel(Parcel in) {
			return new Brand(in);
		}

		@Override
		public Brand[] newArray(int size) {
			return new Brand[size];
		}
	};
}
