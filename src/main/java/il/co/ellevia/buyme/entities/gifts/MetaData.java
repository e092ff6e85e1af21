/*
 * Holds the app's configuration and lookup lists as Gson deserializes them, filling each field
 * from the JSON key named in its SerializedName annotation. Keys missing from the payload leave
 * object fields and lists null, and leave the primitive int and boolean fields at 0 and false, so
 * callers must null-check before use. Getters hand back the stored references themselves, so
 * changing a returned list changes this MetaData. getPageByKey is the one method with logic: it
 * turns a page name into a page id.
 */
package il.co.ellevia.buyme.entities.gifts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.ellevia.buyme.entities.common.ApplicationPayStatus;
import il.co.ellevia.buyme.entities.common.IdName;
import il.co.ellevia.buyme.entities.common.Page;
import il.co.ellevia.buyme.entities.common.Share;
import il.co.ellevia.buyme.entities.common.Version;
import il.co.ellevia.buyme.entities.events.Event;
import il.co.ellevia.buyme.entities.groups.GroupCancelReason;
import il.co.ellevia.buyme.entities.userEvents.DaysBefore;
import il.co.ellevia.buyme.entities.userEvents.RemindableEvents;

import java.util.ArrayList;
import java.util.List;

public class MetaData {

    @SerializedName("categories")
    @Expose
    private ArrayList<Category> categories = null;

    @SerializedName("regions")
    @Expose
    private ArrayList<Region> regions = null;

    @SerializedName("proximityTypes")
    @Expose
    private ArrayList<ProximityType> proximityTypes = null;

    /**
     * Boxed, so it is null when the key is absent, and unboxing it into an int would throw
     * NullPointerException.
     */
    @SerializedName("superSupplierId")
    @Expose
    private Integer superSupplierId;

    /**
     * Boxed Boolean, so an absent key gives null rather than false; callers must null-check before
     * unboxing it.
     */
    @SerializedName("googlePayEnvProd")
    @Expose
    private Boolean googlePayEnvProd;

    @SerializedName("googlePayTerminal")
    @Expose
    private String googlePayTerminal;

    @SerializedName("applicationPayStatus")
    @Expose
    private ApplicationPayStatus applicationPayStatus;

    @SerializedName("events")
    @Expose
    private List<Event> events = null;

    /**
     * The JSON key differs from the field name, so the field can be renamed freely, but the
     * annotation value must match the key the payload carries.
     */
    @SerializedName("eventReminderDaysBeforeOptions")
    @Expose
    private List<DaysBefore> daysBefore = null;

    @SerializedName("remindableEvents")
    @Expose
    private List<RemindableEvents> remindableEvents = null;

    @SerializedName("groupParticipantTypes")
    @Expose
    private List<IdName> groupParticipantTypes = null;

    @SerializedName("groupParticipantStatuses")
    @Expose
    private List<IdName> groupParticipantStatuses = null;

    @SerializedName("groupStatuses")
    @Expose
    private List<IdName> groupStatuses = null;

    @SerializedName("groupParticipantPaymentStatuses")
    @Expose
    private List<IdName> groupParticipantPaymentStatuses = null;

    @SerializedName("groupCancelReasons")
    @Expose
    private List<GroupCancelReason> groupCancelReasons = null;

    @SerializedName("version")
    @Expose
    private Version version;

    /**
     * Primitive, so a missing key reads as 0, which cannot be told apart from a real 0 sent by the
     * server.
     */
    @SerializedName("groupPurchaseRangePercent")
    @Expose
    private int groupPurchaseRangePercent;

    @SerializedName("customerServiceText")
    @Expose
    private String customerServiceText;

    /**
     * Primitive, so an absent key reads as false.
     */
    @SerializedName("fraudPrevention")
    @Expose
    private boolean fraudPrevention;

    @SerializedName("jobsLink")
    @Expose
    private String jobsLink;

    @SerializedName("share")
    @Expose
    private Share share;

    /**
     * Bound to the snake_case key share_package, unlike the camelCase keys used by every other
     * field here.
     */
    @SerializedName("share_package")
    @Expose
    private String sharePackage;

    /**
     * Read by getPages and getPageByKey, and stays null when the payload has no pages key.
     */
    @SerializedName("pages")
    @Expose
    private List<Page> pages = null;

    @SerializedName("footerDisclaimer")
    @Expose
    private String footerDisclaimer;

    public ApplicationPayStatus getApplicationPayStatus() {
        return applicationPayStatus;
    }

    /**
     * Returns the same ArrayList instance that Gson or setCategories stored, not a copy.
     */
    public ArrayList<Category> getCategories() {
        return categories;
    }

    public String getCustomerServiceText() {
        return customerServiceText;
    }

    public List<DaysBefore> getDaysBefore() {
        return daysBefore;
    }

    public List<Event> getEvents() {
        return events;
    }

    public String getFooterDisclaimer() {
        return footerDisclaimer;
    }

    /**
     * May return null, so unboxing the result directly can throw.
     */
    public Boolean getGooglePayEnvProd() {
        return googlePayEnvProd;
    }

    public String getGooglePayTerminal() {
        return googlePayTerminal;
    }

    public List<GroupCancelReason> getGroupCancelReasons() {
        return groupCancelReasons;
    }

    /**
     * Returns 0 when the key was absent, as the field is primitive.
     */
    public int getGroupPurchaseRangePercent() {
        return groupPurchaseRangePercent;
    }

    public String getJobsLink() {
        return jobsLink;
    }

    /**
     * Walks pages in list order and returns the id of the first page whose name equals key or
     * key_prod. For example, with pages [{name "terms", id 7}], key "about" and key_prod "terms",
     * it returns 7. It returns -1 when pages is null or empty or when nothing matches, so callers
     * must treat -1 as not found.
     */
    public int getPageByKey(String key, String key_prod) {
        if(pages != null) {
            for (Page p : pages) {
                // One call can find a page under either of two names, and the first match wins, so
                // list order decides between pages that share a name.
                if(p.getName().equals(key) || p.getName().equals(key_prod))
                    return p.getId();
            }
        }
        // The not-found value, also reached when pages was never filled.
        return -1;
    }

    public List<Page> getPages() {
        return pages;
    }

    public List<ProximityType> getProximityTypes() {
        return proximityTypes;
    }

    public ArrayList<Region> getRegions() {
        return regions;
    }

    public List<RemindableEvents> getRemindableEvents() {
        return remindableEvents;
    }

    public Share getShare() {
        return share;
    }

    public String getSharePackage() {
        return sharePackage;
    }

    public Integer getSuperSupplierId() {
        return superSupplierId;
    }

    public Version getVersion() {
        return version;
    }

    public boolean isFraudPrevention() {
        return fraudPrevention;
    }

    public void setApplicationPayStatus(ApplicationPayStatus applicationPayStatus) {
        this.applicationPayStatus = applicationPayStatus;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    public void setCustomerServiceText(String customerServiceText) {
        this.customerServiceText = customerServiceText;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public void setFooterDisclaimer(String footerDisclaimer) {
        this.footerDisclaimer = footerDisclaimer;
    }

    public void setFraudPrevention(boolean fraudPrevention) {
        this.fraudPrevention = fraudPrevention;
    }

    public void setGooglePayEnvProd(Boolean googlePayEnvProd) {
        this.googlePayEnvProd = googlePayEnvProd;
    }

    public void setGooglePayTerminal(String googlePayTerminal) {
        this.googlePayTerminal = googlePayTerminal;
    }

    public void setGroupCancelReasons(List<GroupCancelReason> groupCancelReasons) {
        this.groupCancelReasons = groupCancelReasons;
    }

    public void setGroupPurchaseRangePercent(int groupPurchaseRangePercent) {
        this.groupPurchaseRangePercent = groupPurchaseRangePercent;
    }

    public void setJobsLink(String jobsLink) {
        this.jobsLink = jobsLink;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    public void setProximityTypes(ArrayList<ProximityType> proximityTypes) {
        this.proximityTypes = proximityTypes;
    }

    public void setRegions(ArrayList<Region> regions) {
        this.regions = regions;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public void setSharePackage(String sharePackage) {
        this.sharePackage = sharePackage;
    }

    public void setSuperSupplierId(Integer superSupplierId) {
        this.superSupplierId = superSupplierId;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

}
