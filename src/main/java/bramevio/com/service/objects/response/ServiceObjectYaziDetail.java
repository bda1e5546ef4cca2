/*
 * Holds the full detail of one item as the service returns it: its content body, int fields such
 * as comment, emoji, hit and the two social hit counts, language fields, two URLs, and the yazar
 * and gazete names with their numeric ids. Jackson fills it through the setters and skips unknown
 * keys, and callers read it through the getters. It also implements IServiceObjectDetail.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Every int field reads 0 and every String field reads null when its key is missing, so callers
 * cannot tell an absent count from a real zero.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectYaziDetail implements IServiceObjectDetail {

    private int comment;
    private String content;
    private int emoji;
    private String favicon;
    private int hit;
    /**
     * The accessors keep the underscore, so the JSON keys are hit_social_facebook and
     * hit_social_twitter exactly as written.
     */
    private int hit_social_facebook;
    private int hit_social_twitter;
    /**
     * The payload sends "ID" in upper case; setID and getID would otherwise map to "id".
     */
    @JsonProperty("ID")
    private long id;
    private String lang;
    /**
     * Spelled out to match the name the accessors give, so renaming getLang_audio or setLang_audio
     * does not change the bound key.
     */
    @JsonProperty("lang_audio")
    private String lang_audio;
    private String lang_country;
    private int ort;
    /**
     * bramevio_url and url are separate string fields, each kept as sent.
     */
    private String bramevio_url;
    private String tarih;
    private String title;
    private String url;
    private int vip;
    private String yazar;
    /**
     * yazarID and gazeteID are ints, whereas id is a long.
     */
    private int yazarID;
    private String gazete;
    private int gazeteID;

    public ServiceObjectYaziDetail() {
    }

    public int getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public int getEmoji() {
        return emoji;
    }

    public String getFavicon() {
        return favicon;
    }

    public String getGazete() {
        return gazete;
    }

    public int getGazeteID() {
        return gazeteID;
    }

    public int getHit() {
        return hit;
    }

    public int getHit_social_facebook() {
        return hit_social_facebook;
    }

    public int getHit_social_twitter() {
        return hit_social_twitter;
    }

    /**
     * Returns the long id bound from "ID"; unlike ServiceObjectYazi, this class has no string form
     * of it.
     */
    public long getID() {
        return this.id;
    }

    public String getLang() {
        return lang;
    }

    public String getLang_audio() {
        return lang_audio;
    }

    public String getLang_country() {
        return lang_country;
    }

    public int getOrt() {
        return ort;
    }

    public String getBramevio_url() {
        return bramevio_url;
    }

    public String getTarih() {
        return tarih;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getVip() {
        return vip;
    }

    public String getYazar() {
        return yazar;
    }

    public int getYazarID() {
        return yazarID;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmoji(int emoji) {
        this.emoji = emoji;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    public void setGazete(String gazete) {
        this.gazete = gazete;
    }

    public void setGazeteID(int gazeteID) {
        this.gazeteID = gazeteID;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public void setHit_social_facebook(int hit_social_facebook) {
        this.hit_social_facebook = hit_social_facebook;
    }

    public void setHit_social_twitter(int hit_social_twitter) {
        this.hit_social_twitter = hit_social_twitter;
    }

    public void setID(long ID) {
        this.id = ID;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLang_audio(String lang_audio) {
        this.lang_audio = lang_audio;
    }

    public void setLang_country(String lang_country) {
        this.lang_country = lang_country;
    }

    public void setOrt(int ort) {
        this.ort = ort;
    }

    public void setBramevio_url(String bramevio_url) {
        this.bramevio_url = bramevio_url;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setYazar(String yazar) {
        this.yazar = yazar;
    }

    public void setYazarID(int yazarID) {
        this.yazarID = yazarID;
    }
}
