/*
 * Collects a greeting's sender, recipient, text, sender mobile, event ids and attached media, and
 * carries it between Android components as a Parcelable. Setting the attached media also derives
 * eventVideoId from the first predefined item's id query parameter. The upload and predefined
 * filters iterate attachedAssets and throw while it is null, so setAttachedAssets must run before
 * them. Lists and Integers are parcelled behind a one-byte presence flag so null survives, and the
 * parcel constructor reads everything back in the same order.
 */
package il.co.ellevia.buyme.entities.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import il.co.ellevia.buyme.entities.common.FileContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import vn.tungdx.mediapicker.MediaItem;

public class BlessDetails implements Parcelable {
    /**
     * Raw picked media, predefined entries included; null until setAttachedAssets or the parcel
     * constructor sets it.
     */
    private List<MediaItem> attachedAssets;
    private List<FileContent> uploadedFileContent;
    private String from;
    private String blessText;
    private String to;
    private String fromMobile;
    /**
     * Boxed so that "not set" (null) stays distinct from 0, and the parcel code keeps that
     * distinction.
     */
    private Integer eventId;
    private Integer eventVideoId;

    public BlessDetails() {

    }

    public String getBlessText() {
        return blessText;
    }

    /**
     * Replaces the media list and recomputes eventVideoId: it is cleared, then taken from the
     * first predefined item if there is one. Example: [photo, predefined item with uri ending in
     * ?id=42] gives eventVideoId 42, and a list with no predefined items leaves it null. Passing
     * null makes getPreDefineAssets throw.
     */
    public void setAttachedAssets(List<MediaItem> attachedAssets) {
        this.attachedAssets = attachedAssets;
        setEventVideoId(null);
        List<MediaItem> preDedandAssets = getPreDefineAssets();
        if (preDedandAssets != null && preDedandAssets.size() > 0) {
            // Only the first predefined item counts. A missing id parameter fails the check on the
            // next line with NullPointerException, and a non-numeric one makes Integer.valueOf
            // throw NumberFormatException.
            String queryParameter = preDedandAssets.get(0).getUriOrigin().getQueryParameter("id");
            Objects.requireNonNull(queryParameter);
            this.setEventVideoId(Integer.valueOf(queryParameter));
        }
    }

    public void setBlessText(String blessText) {
        this.blessText = blessText;
    }

    public List<FileContent> getUploadedFileContent() {
        return uploadedFileContent;
    }

    /**
     * Keeps the non-null items that pass isPhoto() or isVideo(). Throws if attachedAssets was never set.
     */
    public List<MediaItem> getAttachedAssetsForUpload() {
        ArrayList<MediaItem> filteredMediaItems = new ArrayList<>();
        for (MediaItem item : attachedAssets) {
            if (item != null && (item.isPhoto() || item.isVideo())) {
                filteredMediaItems.add(item);
            }
        }
        return filteredMediaItems;

    }

    /**
     * Keeps the non-null items that pass isPredefined(). Throws if attachedAssets was never set.
     */
    public List<MediaItem> getPreDefineAssets() {
        ArrayList<MediaItem> filteredMediaItems = new ArrayList<>();
        for (MediaItem item : attachedAssets) {
            if (item != null && (item.isPredefined() )) {
                filteredMediaItems.add(item);
            }
        }
        return filteredMediaItems;

    }

    /**
     * True when at least one non-null item passes isPhoto or isVideo; items that only pass
     * isPredefined do not count. It throws like the filter while attachedAssets is null.
     */
    public boolean isAttachedAssets() {
        List<MediaItem> attachedMediaForUpload=getAttachedAssetsForUpload();
        return attachedMediaForUpload != null && attachedMediaForUpload.size() > 0;
    }

    public void setUploadedFileContent(List<FileContent> uploadedFileContent) {
        this.uploadedFileContent = uploadedFileContent;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFromMobile() {
        return fromMobile;
    }

    public void setFromMobile(String fromMobile) {
        this.fromMobile = fromMobile;
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public Integer getEventVideoId() {
        return eventVideoId;
    }

    public void setEventVideoId(Integer eventVideoId) {
        this.eventVideoId = eventVideoId;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable list or Integer is preceded by a presence byte, 1 or 0, so the reader can
        // tell null from an empty or zero value. The order is assets, uploaded files, four
        // strings, eventId, eventVideoId. writeList needs each element to be a type Parcel can
        // write, such as a Parcelable.
        if (this.attachedAssets == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.attachedAssets);
        }
        if (this.uploadedFileContent == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.uploadedFileContent);
        }
        dest.writeString(this.from);
        dest.writeString(this.blessText);
        dest.writeString(this.to);
        dest.writeString(this.fromMobile);
        if (this.eventId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.eventId);
        }

        if (this.eventVideoId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.eventVideoId);
        }
    }

    /**
     * Mirrors writeToParcel field for field. The MediaItem and FileContent class loaders let
     * readList rebuild those element types. setAttachedAssets is not called here, so eventVideoId
     * comes from the parcel instead of being derived again.
     */
    protected BlessDetails(Parcel in) {
        if(in.readByte() == (byte) 1) {
            this.attachedAssets = new ArrayList<MediaItem>();
            in.readList(this.attachedAssets, MediaItem.class.getClassLoader());
        } else {
            this.attachedAssets = null;
        }
        if(in.readByte() == (byte) 1) {
            this.uploadedFileContent = new ArrayList<FileContent>();
            in.readList(this.uploadedFileContent, FileContent.class.getClassLoader());
        } else {
            this.uploadedFileContent = null;
        }
        this.from = in.readString();
        this.blessText = in.readString();
        this.to = in.readString();
        this.fromMobile = in.readString();
        // The flag is tested against 0 here but against 1 for the lists; writeToParcel writes only
        // 0 or 1, so both tests agree.
        if (in.readByte() == 0) {
            eventId = null;
        } else {
            eventId = in.readInt();
        }
        if (in.readByte() == 0) {
            eventVideoId = null;
        } else {
            eventVideoId = in.readInt();
        }
    }

    public static final Parcelable.Creator<BlessDetails> CREATOR = new Parcelable.Creator<BlessDetails>() {
        @Override
        public BlessDetails createFromParcel(Parcel source) {
            return new BlessDetails(source);
        }

        @Override
        public BlessDetails[] newArray(int size) {
            return new BlessDetails[size];
        }
    };




}
