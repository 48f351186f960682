/*
 * Holds one ad from the ad service: its ids, creative and template settings, click and video
 * timing, media files, compliance pages and text. It moves across processes as a Parcelable built
 * on top of AdResponse's own fields. The constructors set the core values, and withMedia and
 * withText fill in the rest afterwards. The parcel carries media files as URL strings and rebuilds
 * them on read.
 */
package com.ixtavio.mobad.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtavio.mobad.ad.privacy.ComplianceInfo;

import java.util.ArrayList;
import java.util.List;

/** One ad as the ad service delivers it, with its template and click rules. */
public class AdData extends AdResponse {
    private String adId;
    private String contextData;
    private int creativeType;
    private int mediaStyle;
    private String templateId;
    private int templateType;
    private long validClickTime;
    private long videoDuration;
    private int videoPlayerType;
    private boolean blocked;
    private boolean videoCached;
    private FileData videoFile;
    private List<FileData> imageFiles;
    private ComplianceInfo complianceInfo;
    private String title;
    private String buttonText;

    /**
     * Leaves every field null, zero or false.
     */
    public AdData() {
    }

    /**
     * Leaves the video, images, compliance info, title and button text null until withMedia and
     * withText are called.
     */
    public AdData(String adId, String contextData, int creativeType, int mediaStyle, String templateId, int templateType, long validClickTime, long videoDuration, int videoPlayerType, boolean blocked, boolean videoCached) {
        this.adId = adId;
        this.contextData = contextData;
        this.creativeType = creativeType;
        this.mediaStyle = mediaStyle;
        this.templateId = templateId;
        this.templateType = templateType;
        this.validClickTime = validClickTime;
        this.videoDuration = videoDuration;
        this.videoPlayerType = videoPlayerType;
        this.blocked = blocked;
        this.videoCached = videoCached;
    }

    protected AdData(Parcel in) {
        // AdResponse's fields come first in the parcel, which matches the super call at the start
        // of writeToParcel.
        super(in);
        adId = in.readString();
        contextData = in.readString();
        creativeType = in.readInt();
        mediaStyle = in.readInt();
        templateId = in.readString();
        templateType = in.readInt();
        validClickTime = in.readLong();
        videoDuration = in.readLong();
        videoPlayerType = in.readInt();
        blocked = in.readInt() != 0;
        videoCached = in.readInt() != 0;
        // The parcel holds only each file's URL, so FileData objects are rebuilt from those
        // strings, and a null URL leaves videoFile null.
        String video = in.readString();
        videoFile = video == null ? null : new FileData(video);
        // A list written as null reads back as null and leaves imageFiles null. Two URLs give a
        // new list of two FileData.
        List<String> images = in.createStringArrayList();
        if (images != null) {
            imageFiles = new ArrayList<>();
            for (String image : images) {
                imageFiles.add(new FileData(image));
            }
        }
        // A flag of 0 means no compliance info was written and no strings follow. Otherwise the
        // three URL strings are read in the order they were written.
        if (in.readInt() != 0) {
            complianceInfo = new ComplianceInfo(in.readString(), in.readString(), in.readString());
        }
        title = in.readString();
        buttonText = in.readString();
    }

    /** The ad's video, images and compliance pages. */
    public AdData withMedia(FileData videoFile, List<FileData> imageFiles, ComplianceInfo complianceInfo) {
        // Replaces the fields in place and returns this same object, so the call can be chained
        // after a constructor.
        this.videoFile = videoFile;
        this.imageFiles = imageFiles;
        this.complianceInfo = complianceInfo;
        return this;
    }

    /** The ad's title and the text of its button. */
    public AdData withText(String title, String buttonText) {
        this.title = title;
        this.buttonText = buttonText;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonText() {
        return buttonText;
    }

    /** What identifies the ad to the ad service in a report. */
    public String getAdInfo() {
        // Returns the same context data as getContextData.
        return contextData;
    }

    public FileData getVideoFile() {
        return videoFile;
    }

    public List<FileData> getImageFiles() {
        return imageFiles;
    }

    public ComplianceInfo getComplianceInfo() {
        return complianceInfo;
    }

    public String getAdId() {
        return adId;
    }

    public String getContextData() {
        return contextData;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public int getMediaStyle() {
        return mediaStyle;
    }

    public String getTemplateId() {
        return templateId;
    }

    public int getTemplateType() {
        return templateType;
    }

    public long getValidClickTime() {
        return validClickTime;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public int getVideoPlayerType() {
        return videoPlayerType;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isVideoCached() {
        return videoCached;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes AdResponse's part first. The Parcel constructor reads in this exact order, so any
        // added field must go at the same place on both sides.
        super.writeToParcel(dest, flags);
        dest.writeString(adId);
        dest.writeString(contextData);
        dest.writeInt(creativeType);
        dest.writeInt(mediaStyle);
        dest.writeString(templateId);
        dest.writeInt(templateType);
        dest.writeLong(validClickTime);
        dest.writeLong(videoDuration);
        dest.writeInt(videoPlayerType);
        dest.writeInt(blocked ? 1 : 0);
        dest.writeInt(videoCached ? 1 : 0);
        dest.writeString(videoFile == null ? null : videoFile.url);
        List<String> images = null;
        if (imageFiles != null) {
            images = new ArrayList<>();
            for (FileData image : imageFiles) {
                images.add(image.url);
            }
        }
        dest.writeStringList(images);
        // The 0 or 1 flag tells the reader whether the three compliance strings follow.
        dest.writeInt(complianceInfo == null ? 0 : 1);
        if (complianceInfo != null) {
            dest.writeString(complianceInfo.privacyUrl);
            dest.writeString(complianceInfo.permissionUrl);
            dest.writeString(complianceInfo.descUrl);
        }
        // Title and button text come last, after the compliance block.
        dest.writeString(title);
        dest.writeString(buttonText);
    }

    @Override
    public int describeContents() {
        // Nothing here writes file descriptors, so no content flags are set.
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild an AdData from a parcel through the protected
     * constructor.
     */
    public static final Creator<AdData> CREATOR = new Creator<AdData>() {
        @Override
        public AdData createFromParcel(Parcel in) {
            return new AdData(in);
        }

        @Override
        public AdData[] newArray(int size) {
            return new AdData[size];
        }
    };
}
