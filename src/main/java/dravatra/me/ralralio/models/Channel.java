/*
 * Every value is plain text: isFeatured and isFavorite are compared as strings, not booleans.
 * Setters fill the fields one by one, and five getters read them back. No serialVersionUID is
 * declared, so Java serialization derives one from the class's shape.
 */
package dravatra.me.ralralio.models;

import java.io.Serializable;

/**
 * One "Networks" document as the TV screen reads it. Every field is the String that Firestore's
 * getString gives, so a missing field stays null. It travels as the "Channel" intent extra.
 */
public class Channel implements Serializable {
    private String id;
    private String networkName;
    private String videoUrl;
    private String logoName;
    /**
     * Kept as text, just as Firestore returned it, and not parsed into a boolean.
     */
    private String isFeatured;
    private String fExtension;
    private String network;
    private String isFavorite;
    private String description;
    private String keywords;
    private String squareLogo;
    private String logoImage;

    public String getNetworkName() { return networkName; }

    public String getVideoUrl() { return videoUrl; }

    public String getLogoName() { return logoName; }

    public String getDescription() { return description; }

    public String getSquareLogo() { return squareLogo; }

    public void setId(String id) { this.id = id; }

    public void setNetworkName(String networkName) { this.networkName = networkName; }

    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }

    public void setLogoName(String logoName) { this.logoName = logoName; }

    public void setIsFeatured(String isFeatured) { this.isFeatured = isFeatured; }

    /**
     * The setter name keeps the field's lowercase f after "set".
     */
    public void setfExtension(String fExtension) { this.fExtension = fExtension; }

    public void setNetwork(String network) { this.network = network; }

    public void setIsFavorite(String isFavorite) { this.isFavorite = isFavorite; }

    public void setDescription(String description) { this.description = description; }

    public void setKeywords(String keywords) { this.keywords = keywords; }

    public void setSquareLogo(String squareLogo) { this.squareLogo = squareLogo; }

    public void setLogoImage(String logoImage) { this.logoImage = logoImage; }
}
