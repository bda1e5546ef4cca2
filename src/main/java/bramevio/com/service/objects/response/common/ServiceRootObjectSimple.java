/*
 * Envelope for responses whose results is a single value of T rather than a list, together with
 * imgpath, iconpath and a status flag; Jackson fills it and skips unknown keys.
 */
package bramevio.com.service.objects.response.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceRootObjectSimple<T> {
    private String imgpath;
    private String iconpath;
    private T results;
    /**
     * Reads false when the key is absent as well as when the payload sends false.
     */
    private boolean status;

    public ServiceRootObjectSimple() {
    }

    public String getIconpath() {
        return iconpath;
    }

    public String getImgpath() {
        return imgpath;
    }

    public T getResults() {
        return results;
    }

    public boolean isStatus() {
        return status;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public void setResults(T results) {
        this.results = results;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
