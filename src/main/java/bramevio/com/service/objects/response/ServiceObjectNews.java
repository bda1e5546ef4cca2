/*
 * Holds one news item bound from JSON and adapts it to IServiceObjectDetail by answering that
 * interface's methods from its own fields. The source name answers both getGazete and getYazar.
 * The numeric sid answers both getGidS and getYidS as text, so code written against the interface
 * sees one value where it asks for two. The item id comes from the key _id, and unknown keys are
 * skipped.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectNews extends ServiceObjectBase implements
        IServiceObjectDetail {

    private int cid;

    private String content;

    private String date;

    private String dscr;

    /**
     * getID and getIDS both return this value, so the two views of the id never differ.
     */
    @JsonProperty("_id")
    private String id;

    private String img;

    private String lang;

    @JsonProperty("lang_audio")
    private String lang_audio;

    private String max;

    private String min;

    /**
     * Stays 0 when the key is absent. no_content_url is stored separately, and nothing here ties
     * the two values together.
     */
    private int no_content;

    private String no_content_url;

    private String bramevio_url;

    private int sid;

    private String source;

    private long timestamp;

    private String title;

    private int total;

    private String url;

    private int vip;

    public int getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getDscr() {
        return dscr;
    }

    /**
     * Returns the source name, the same value that getYazar and getSource give.
     */
    @Override
    public String getGazete() {
        return source;
    }

    /**
     * Converts sid to text on every call. A sid of 42 gives "42", and an absent sid gives "0"
     * rather than null.
     */
    @Override
    public String getGidS() {
        return String.valueOf(sid);
    }

    public String getID() {
        return id;
    }

    @Override
    public String getIDS() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLang() {
        return lang;
    }

    public String getLang_audio() {
        return lang_audio;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public int getNo_content() {
        return no_content;
    }

    public String getNo_content_url() {
        return no_content_url;
    }

    public String getBramevio_url() {
        return bramevio_url;
    }

    public int getSid() {
        return sid;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns the raw date string unchanged, the same value getDate gives. No date parsing happens
     * here.
     */
    @Override
    public String getTarih() {
        return date;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public String getUrl() {
        return url;
    }

    public int getVip() {
        return vip;
    }

    /**
     * Also returns source, so the author and source views of this item always match.
     */
    @Override
    public String getYazar() {
        return source;
    }

    /**
     * Uses the same conversion as getGidS, so both methods return identical strings.
     */
    @Override
    public String getYidS() {
        return String.valueOf(sid);
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDscr(String dscr) {
        this.dscr = dscr;
    }

    /**
     * Also changes what getIDS returns, since both read this one field.
     */
    public void setID(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLang_audio(String lang_audio) {
        this.lang_audio = lang_audio;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setNo_content(int no_content) {
        this.no_content = no_content;
    }

    public void setNo_content_url(String no_content_url) {
        this.no_content_url = no_content_url;
    }

    public void setBramevio_url(String bramevio_url) {
        this.bramevio_url = bramevio_url;
    }

    /**
     * Also changes what getGidS and getYidS return.
     */
    public void setSid(int sid) {
        this.sid = sid;
    }

    /**
     * Also changes what getGazete and getYazar return.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
