/*
 * Jackson-mapped menu entry that only carries data. Unknown keys are ignored and absent ones leave
 * null.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An entry of the info menu: title, image, and a URL opened inside the app (target "internal") or outside.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectInfo {
    private String title;
    private String img;
    /**
     * Stored as sent, with no default; a missing key leaves null.
     */
    private String target;
    /**
     * Kept as a raw string; nothing here checks that it is a well-formed URL.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
