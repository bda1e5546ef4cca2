/*
 * Jackson-mapped record of one self-served ad as read from the ads lists. It only carries data,
 * and unknown JSON keys are skipped.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An ad served by the app itself: a bitmap (0), image (1) or video (2) with its click and ping URLs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectAdInternal {
    @JsonProperty("adID")
    private String adID;
    /**
     * Holds the 0, 1 or 2 the class comment lists; any other number is stored unchanged, and a
     * missing key reads as 0, the bitmap kind.
     */
    private int adType;
    private String adUrl;
    private String clickUrl;
    private String pingUrl;
    /**
     * Null when the server sends no thumbnail.
     */
    private String thumbUrl;
    /**
     * Stays 0 when the key is absent.
     */
    private int maxHeight;

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getPingUrl() {
        return pingUrl;
    }

    public void setPingUrl(String pingUrl) {
        this.pingUrl = pingUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
