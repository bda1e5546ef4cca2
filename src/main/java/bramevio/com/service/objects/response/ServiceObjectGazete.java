/*
 * Describes one source entry bound from JSON, with hit and sum counters, language codes, a favicon
 * and a pinned flag. It implements IServiceObjectCategory, so it can be passed wherever that
 * interface is expected. Unknown keys are skipped.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectGazete implements IServiceObjectCategory {

    private int blog;

    private String favicon;

    private String gazete;

    private int hit;

    /**
     * Bound from the key ID. Jackson links this field to getID and setID and renames the shared
     * property to ID.
     */
    @JsonProperty("ID")
    private int id;

    private String lang;

    private String langLong;

    private int sum;

    /**
     * Jackson reads and writes this through isPinned and setPinned, so its key is pinned. It stays
     * false when that key is absent.
     */
    private boolean isPinned;

    public int getBlog() {
        return blog;
    }

    public void setBlog(int blog) {
        this.blog = blog;
    }

    public String getFavicon() {
        return favicon;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    public String getGazete() {
        return gazete;
    }

    public void setGazete(String gazete) {
        this.gazete = gazete;
    }

    public int getHit() {
        return hit;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLangLong() {
        return langLong;
    }

    public void setLangLong(String langLong) {
        this.langLong = langLong;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public void setPinned(boolean isPinned) {
        this.isPinned = isPinned;
    }
}
