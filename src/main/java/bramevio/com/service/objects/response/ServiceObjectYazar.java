/*
 * Holds one entry bound from JSON, made up of a yazar name, a source name with its numeric gid,
 * category and cid strings, a hit counter, a language and a favourite flag. Unknown keys are
 * skipped.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectYazar {

    private String category;

    /**
     * This is a string here, while ServiceObjectNews keeps its cid as an int, so values moved
     * between the two need converting.
     */
    private String cid;

    private String gazete;

    private int gid;

    /**
     * A long, so counts beyond the int range still fit.
     */
    private long hit;

    /**
     * Bound from the key ID through getID and setID.
     */
    @JsonProperty("ID")
    private int id;

    /**
     * Bound through getIsFav and setIsFav, so its key is isFav. It stays false when absent.
     */
    private boolean isFav;

    private String lang;

    private String yazar;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getGazete() {
        return gazete;
    }

    public void setGazete(String gazete) {
        this.gazete = gazete;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public long getHit() {
        return hit;
    }

    public void setHit(long hit) {
        this.hit = hit;
    }

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public boolean getIsFav() {
        return isFav;
    }

    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getYazar() {
        return yazar;
    }

    public void setYazar(String yazar) {
        this.yazar = yazar;
    }

}
