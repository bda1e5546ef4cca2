/*
 * Jackson-mapped holder of one banner entry. Unknown JSON keys are ignored, so extra server fields
 * never fail parsing, and keys the server leaves out leave their fields null.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A banner ad: the screen class it shows on and the id name of its container view.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectAdBanner {
    private String cls;
    /**
     * Pins the JSON key to exactly "layoutID" for this field.
     */
    @JsonProperty("layoutID")
    private String layoutID;

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getLayoutID() {
        return layoutID;
    }

    public void setLayoutID(String layoutID) {
        this.layoutID = layoutID;
    }
}
