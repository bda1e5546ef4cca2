/*
 * Jackson-mapped category that the left pane can list through IServiceObjectCategory; unknown keys
 * are ignored.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An article category of a language: id, name and the URL-safe name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectCategory implements IServiceObjectCategory {
    /**
     * Maps the upper-case JSON key "ID" onto the field behind getID and setID.
     */
    @JsonProperty("ID")
    private String id;
    private String name;
    /**
     * Null when the server omits the URL-safe name.
     */
    private String safeurl;

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSafeurl() {
        return safeurl;
    }

    public void setSafeurl(String safeurl) {
        this.safeurl = safeurl;
    }
}
