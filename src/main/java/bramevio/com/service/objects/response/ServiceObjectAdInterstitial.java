/*
 * Jackson-mapped rule for one full-screen ad. Unknown JSON keys are ignored, and the int type is
 * matched against AD_TYPE by value.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A full-screen ad: where it shows (type, screen class), its counting group, how many opens it waits for (limit), for how long (timeout, ms) and its show time.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectAdInterstitial {
    /**
     * Compared with AD_TYPE.getValue(); a missing key leaves 0, which matches FRAGMENT.
     */
    private int type;
    private String cls;
    /**
     * Pins the JSON key to "groupID".
     */
    @JsonProperty("groupID")
    private String groupID;
    private int limit;
    /**
     * A long, so millisecond spans past Integer.MAX_VALUE still fit.
     */
    private long timeout;
    private int showtime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public int getShowtime() {
        return showtime;
    }

    public void setShowtime(int showtime) {
        this.showtime = showtime;
    }

    /**
     * Where an interstitial shows; the value is the "type" the server sends.
     */
    public enum AD_TYPE {
        /**
         * There is no lookup from an int to a constant here, so callers compare type with
         * getValue() themselves.
         */
        FRAGMENT(0), ACTIVITY(1);

        private final int value;

        AD_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
