/*
 * A plain holder of a template's texts, urls and two int modes. Every field is public and keeps
 * its default (null or 0) unless the producer fills it, so readers must expect nulls.
 */
package com.ixtavio.mobad.template.data;

/** What a template shows; its producer fills the fields it has. */
public class TemplateAdData {
    public String title;
    public String description;
    public String buttonText;
    /**
     * This stays null when the producer has no tag pair.
     */
    public TagInfo tagInfo;
    public String adFlag;
    public String adLabel;
    public String adInfoData;
    public String bottomBarData;
    public String adLogo;
    /**
     * Like badgeMode, this stays 0 when not set.
     */
    public int infoStyle;
    public String infoLogo;
    public String infoName;
    public String infoSource;
    public String appInfo;
    public String appName;
    public String appVersion;
    public String developer;
    public String permissionUrl;
    public String privacyUrl;
    public int badgeMode;
    public String badgeText;
    public String badgeShortText;
    public String badgeDetail;
    public String badgeShortDetail;
    public String badgeExtra;
}
