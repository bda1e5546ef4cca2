/*
 * Holds the seven path strings found under paths in ServiceRootObject.Data (ads, cat, gazete,
 * lang, root, teaser, yazar), each kept exactly as the payload sends it.
 */
package bramevio.com.service.objects.response.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown keys are ignored, and any listed key that the payload leaves out stays null, so a caller
 * building a path from it gets null for that part.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectPath {

    private String ads;
    private String cat;
    private String gazete;
    private String lang;
    private String root;
    private String teaser;
    private String yazar;

    public ServiceObjectPath() {
    }

    public String getAds() {
        return ads;
    }

    public String getCat() {
        return cat;
    }

    public String getGazete() {
        return gazete;
    }

    public String getLang() {
        return lang;
    }

    public String getRoot() {
        return root;
    }

    public String getTeaser() {
        return teaser;
    }

    public String getYazar() {
        return yazar;
    }

    public void setAds(String ads) {
        this.ads = ads;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setGazete(String gazete) {
        this.gazete = gazete;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    public void setYazar(String yazar) {
        this.yazar = yazar;
    }
}
