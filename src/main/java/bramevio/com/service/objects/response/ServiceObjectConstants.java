/*
 * Holds the app-wide settings the service returns as one JSON object. Jackson binds it through the
 * annotated keys and the accessors and skips keys it does not know. Nested blocks are bound into
 * their own response types: the ads object, the hot-news options, the info entries and the
 * subscription SKUs. Maps and lists arrive as plain collections. Each getter hands back the very
 * list or map held here, so a caller that changes it changes it for every other holder too.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectConstants {

    /**
     * Stays 0 when the key is absent, so a missing value cannot be told apart from an explicit 0.
     */
    @JsonProperty("ab_type")
    private int ab_type;

    @JsonProperty("ads")
    private ServiceObjectAds ads;

    @JsonProperty("el_list")
    private List<String> el_list;

    @JsonProperty("hot_news_options")
    private ServiceObjectAllHot hot_news_options;

    @JsonProperty("inapp_text")
    private HashMap<String, String> inapp_text;

    @JsonProperty("info")
    private List<ServiceObjectInfo> info;

    /**
     * Like the other int limits below, this stays 0 when its key is absent.
     */
    @JsonProperty("offline_article_limit")
    private int offline_article_limit;

    @JsonProperty("readability_mode_delay")
    private int readability_mode_delay;

    @JsonProperty("subscribed_author_free_limit")
    private int subscribed_author_free_limit;

    @JsonProperty("subscribed_newssource_free_limit")
    private int subscribed_newssource_free_limit;

    /**
     * Each entry is a ServiceObjectSku with its own active value, description and id. The list is
     * null, not empty, when the key is absent.
     */
    @JsonProperty("subs")
    private List<ServiceObjectSku> subs;

    @JsonProperty("top_bg_img")
    private String top_bg_img;

    /**
     * Has the same String-to-Integer shape as the show_pages map in ServiceObjectPutUserPref.
     */
    @JsonProperty("show_pages")
    private HashMap<String, Integer> show_pages;

    @JsonProperty("trusted_ip")
    private HashMap<String, String> trusted_ip;

    /**
     * Has no annotation. Jackson finds it through getService_url and setService_url, which yield
     * the same key, service_url.
     */
    private HashMap<String, String> service_url;

    /**
     * Has no annotation. Jackson names this property after getPrivacyPolicy and setPrivacyPolicy,
     * so under default naming it binds to the key privacyPolicy.
     */
    private String privacy_policy;

    public int getAb_type() {
        return ab_type;
    }

    public ServiceObjectAds getAds() {
        return ads;
    }

    public List<String> getEl_list() {
        return el_list;
    }

    public ServiceObjectAllHot getHot_news_options() {
        return hot_news_options;
    }

    public HashMap<String, String> getInapp_text() {
        return inapp_text;
    }

    public List<ServiceObjectInfo> getInfo() {
        return info;
    }

    public int getOffline_article_limit() {
        return offline_article_limit;
    }

    public int getReadability_mode_delay() {
        return readability_mode_delay;
    }

    public int getSubscribed_author_free_limit() {
        return subscribed_author_free_limit;
    }

    public int getSubscribed_newssource_free_limit() {
        return subscribed_newssource_free_limit;
    }

    public List<ServiceObjectSku> getSubs() {
        return subs;
    }

    public String getTop_bg_img() {
        return top_bg_img;
    }

    public HashMap<String, Integer> getShow_pages() {
        return show_pages;
    }

    public HashMap<String, String> getTrusted_ip() {
        return trusted_ip;
    }

    public void setAb_type(int ab_type) {
        this.ab_type = ab_type;
    }

    public void setAds(ServiceObjectAds ads) {
        this.ads = ads;
    }

    public void setEl_list(List<String> el_list) {
        this.el_list = el_list;
    }

    public void setHot_news_options(ServiceObjectAllHot hot_news_options) {
        this.hot_news_options = hot_news_options;
    }

    public void setInapp_text(HashMap<String, String> inapp_text) {
        this.inapp_text = inapp_text;
    }

    public void setInfo(List<ServiceObjectInfo> info) {
        this.info = info;
    }

    public void setOffline_article_limit(int offline_article_limit) {
        this.offline_article_limit = offline_article_limit;
    }

    public void setReadability_mode_delay(int readability_mode_delay) {
        this.readability_mode_delay = readability_mode_delay;
    }

    public void setSubscribed_author_free_limit(int subscribed_author_free_limit) {
        this.subscribed_author_free_limit = subscribed_author_free_limit;
    }

    public void setSubscribed_newssource_free_limit(int subscribed_newssource_free_limit) {
        this.subscribed_newssource_free_limit = subscribed_newssource_free_limit;
    }

    public void setSubs(List<ServiceObjectSku> subs) {
        this.subs = subs;
    }

    public void setTop_bg_img(String top_bg_img) {
        this.top_bg_img = top_bg_img;
    }

    public void setShow_pages(HashMap<String, Integer> show_pages) {
        this.show_pages = show_pages;
    }

    public void setTrusted_ip(HashMap<String, String> trusted_ip) {
        this.trusted_ip = trusted_ip;
    }

    public HashMap<String, String> getService_url() {
        return service_url;
    }

    public void setService_url(HashMap<String, String> service_url) {
        this.service_url = service_url;
    }

    public String getPrivacyPolicy() {
        return privacy_policy;
    }

    public void setPrivacyPolicy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

}
