/*
 * Holds version details that Gson reads from JSON: a latest Android version string, a must-upgrade
 * flag, a download link, and two texts, one for the forced case and one for the optional case.
 * Every field is bound to the exact capitalised JSON key named in its SerializedName. The class
 * makes no comparison or decision itself.
 */
package il.co.ellevia.buyme.entities.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Version {
    @Expose
    @SerializedName("AndroidLastVer")
    private String androidLastVer;
    /**
     * Boxed Boolean, so a missing AndroidMustUpgrade key leaves it null; unboxing it without a
     * null check throws.
     */
    @Expose
    @SerializedName("AndroidMustUpgrade")
    private Boolean androidMustUpgrade;
    @Expose
    @SerializedName("AndroidphoneLastVersionDownloadLink")
    private String androidphoneLastVersionDownloadLink;
    @Expose
    @SerializedName("MustUpgradeText")
    private String mustUpgradeText;
    @Expose
    @SerializedName("UpgradeText")
    private String upgradeText;

    public String getAndroidLastVer() {
        return androidLastVer;
    }

    public Boolean getAndroidMustUpgrade() {
        return androidMustUpgrade;
    }

    public String getAndroidphoneLastVersionDownloadLink() {
        return androidphoneLastVersionDownloadLink;
    }

    public String getMustUpgradeText() {
        return mustUpgradeText;
    }

    public String getUpgradeText() {
        return upgradeText;
    }

    public void setAndroidLastVer(String androidLastVer) {
        this.androidLastVer = androidLastVer;
    }

    public void setAndroidMustUpgrade(Boolean androidMustUpgrade) {
        this.androidMustUpgrade = androidMustUpgrade;
    }

    public void setAndroidphoneLastVersionDownloadLink(String androidphoneLastVersionDownloadLink) {
        this.androidphoneLastVersionDownloadLink = androidphoneLastVersionDownloadLink;
    }

    public void setMustUpgradeText(String mustUpgradeText) {
        this.mustUpgradeText = mustUpgradeText;
    }

    public void setUpgradeText(String upgradeText) {
        this.upgradeText = upgradeText;
    }
}
