/*
 * Carries one activity record from the service, made of user, comment text, an int emoji code, os,
 * AppID and a long ts, bound by Jackson with unknown keys ignored.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import bramevio.com.service.objects.stub.ServiceObjectStubBase;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectYaziActivity extends ServiceObjectStubBase implements Serializable {

    /**
     * Pins the JSON key to "AppID"; from the accessors alone Jackson would derive "appID".
     */
    @JsonProperty("AppID")
    private String AppID;
    private String comment;
    /**
     * An int code that reads 0 when the key is missing.
     */
    private int emoji;
    private String os;
    /**
     * Kept as a long, so values past int range are not cut off; 0 when absent.
     */
    private long ts;
    private String user;

    public ServiceObjectYaziActivity() {
    }

    public String getAppID() {
        return AppID;
    }

    public String getComment() {
        return comment;
    }

    public int getEmoji() {
        return emoji;
    }

    public String getOs() {
        return os;
    }

    public long getTs() {
        return ts;
    }

    public String getUser() {
        return user;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setEmoji(int emoji) {
        this.emoji = emoji;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
