/*
 * Holds one list entry from a service response, filled by Jackson from JSON through its setters
 * and read through its getters. Unknown JSON keys are skipped, the key "ID" binds to id and "lng"
 * binds to lang, and a nested teaser object binds to the static Teaser class. Several getters
 * override ServiceObjectBase, and the getters ending in S give numeric ids to callers as decimal
 * strings.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Without ignoreUnknown, Jackson's default setting would reject the whole payload on any key not
 * declared here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectYazi extends ServiceObjectBase {
    private String cid;
    private int floor;
    private int gid;
    /**
     * The payload uses the upper-case key "ID"; the accessors getID and setID alone would map to a
     * lower-case name.
     */
    @JsonProperty("ID")
    private long id;
    private int total;
    private Teaser teaser;
    /**
     * Bound to the short key "lng" rather than to the name the accessors would give.
     */
    @JsonProperty("lng")
    private String lang;
    private String title;
    private String dscr;
    private String tarih;
    private String category;
    private String yazar;
    private int yid;
    private String gazete;
    private String readtime;
    private String favicon;
    /**
     * Stays false when the key is absent, since Jackson only calls setters for keys that are
     * present.
     */
    private boolean inner_open_comments = false;
    /**
     * Its accessors are isYazarFav and setYazarFav, so Jackson derives the property name yazarFav
     * from them.
     */
    private boolean isYazarFav;

    public ServiceObjectYazi() {
    }

    public String getCategory() {
        return category;
    }

    public String getCid() {
        return cid;
    }

    public String getDscr() {
        return dscr;
    }

    public String getFavicon() {
        return favicon;
    }

    public int getFloor() {
        return floor;
    }

    @Override
    public String getGazete() {
        return gazete;
    }

    public int getGid() {
        return gid;
    }

    /**
     * Decimal text of gid: 42 gives "42", and an unset gid gives "0".
     */
    @Override
    public String getGidS() {
        return String.valueOf(gid);
    }

    public long getID() {
        return id;
    }

    /**
     * id is a long, so values beyond int range keep all their digits: 5000000000 gives
     * "5000000000".
     */
    @Override
    public String getIDS() {
        return String.valueOf(id);
    }

    public String getLang() {
        return lang;
    }

    public String getReadtime() {
        return readtime;
    }

    @Override
    public String getTarih() {
        return tarih;
    }

    public Teaser getTeaser() {
        return teaser;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public String getYazar() {
        return yazar;
    }

    public int getYid() {
        return yid;
    }

    /**
     * Same conversion for yid; a missing key yields "0" because the int field defaults to zero.
     */
    @Override
    public String getYidS() {
        return String.valueOf(yid);
    }

    public boolean isInner_open_comments() {
        return inner_open_comments;
    }

    public boolean isYazarFav() {
        return isYazarFav;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDscr(String dscr) {
        this.dscr = dscr;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setGazete(String gazete) {
        this.gazete = gazete;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setID(long id) {
        this.id = id;
    }

    public void setInner_open_comments(boolean inner_open_comments) {
        this.inner_open_comments = inner_open_comments;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setReadtime(String readtime) {
        this.readtime = readtime;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public void setTeaser(Teaser teaser) {
        this.teaser = teaser;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setYazar(String yazar) {
        this.yazar = yazar;
    }

    public void setYazarFav(boolean yazarFav) {
        isYazarFav = yazarFav;
    }

    public void setYid(int yid) {
        this.yid = yid;
    }

    /**
     * Static, so Jackson can build it without an enclosing ServiceObjectYazi; it implements
     * Serializable on its own.
     */
    public static class Teaser implements Serializable {

        /**
         * file is kept as sent; h and w default to 0 when the payload omits them.
         */
        String file;
        int h;
        int w;

        public Teaser() {
        }

        public String getFile() {
            return file;
        }

        public int getH() {
            return h;
        }

        public int getW() {
            return w;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setW(int w) {
            this.w = w;
        }
    }
}
