/*
 * Wraps list-style service responses: an error value, and a data block whose results list carries
 * the items alongside shared side data such as categories, languages, gazete counts, paths, popup
 * and totals. Jackson fills the envelope and its Data through setters and ignores unknown keys.
 * setError accepts any JSON shape for error, so a response whose error is a string, an object or a
 * number still deserializes, and callers always read it as a String or null.
 */
package bramevio.com.service.objects.response.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import bramevio.com.service.objects.response.ServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectLanguage;
import bramevio.com.service.objects.response.ServiceObjectPopup;
import bramevio.com.service.objects.response.ServiceObjectTotals;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceRootObject<T> {

    /**
     * Null when the payload has no data key, so callers should check it before reading results.
     */
    private Data<T> data;
    /**
     * Only setError writes this field, so it holds either null or text.
     */
    private String error;

    public ServiceRootObject() {
    }

    public Data<T> getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public void setData(Data<T> data) {
        this.data = data;
    }

    /**
     * Takes a JsonNode instead of a String so that non-text errors do not fail binding; the method
     * is package-private, but the annotation still lets Jackson call it.
     */
    @JsonSetter("error")
    void setError(JsonNode error) {
        // A JSON string error is kept as its plain text, without quotes. A JSON null leaves no
        // error.
        if (error == null || error.isNull()) {
            this.error = null;
        } else if (error.isTextual()) {
            this.error = error.asText();
        } else {
            // Objects, arrays, numbers and booleans become their JSON text: {"code":5} stays
            // {"code":5}, and 404 becomes "404".
            this.error = error.toString();
        }
    }

    /**
     * Holds the response body; for any key the payload omits, its fields stay at their defaults
     * (null lists, 0, false).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public class Data<T> {

        private List<ServiceObjectCategory> categories;
        /**
         * duration is a float and total_result is an int; both read 0 when absent.
         */
        private float duration;
        private List<ServiceObjectGazete> gazete_yazi_sayilari;
        private List<ServiceObjectLanguage> languages;
        /**
         * The payload items, in the order and number sent; total_result is bound separately from
         * the size of this list.
         */
        private List<T> results;
        private int total_result;
        /**
         * Bound to the JSON key "UserID"; the name the accessors would give is "userId".
         */
        @JsonProperty("UserID")
        private String userId;
        /**
         * Reads false both when the payload says false and when the key is missing.
         */
        private boolean status;
        /**
         * Kept as the raw string the payload sends, with no parsing.
         */
        private String fetch_time;
        private ServiceObjectPath paths;
        private String imgpath;
        private String iconpath;
        private ServiceObjectPopup popup;
        private ServiceObjectTotals totals;

        public Data() {
        }

        public List<ServiceObjectCategory> getCategories() {
            return categories;
        }

        public float getDuration() {
            return duration;
        }

        public String getFetch_time() {
            return fetch_time;
        }

        public List<ServiceObjectGazete> getGazete_yazi_sayilari() {
            return gazete_yazi_sayilari;
        }

        public String getIconpath() {
            return iconpath;
        }

        public String getImgpath() {
            return imgpath;
        }

        public List<ServiceObjectLanguage> getLanguages() {
            return languages;
        }

        public ServiceObjectPath getPaths() {
            return paths;
        }

        public ServiceObjectPopup getPopup() {
            return popup;
        }

        public List<T> getResults() {
            return results;
        }

        public int getTotal_result() {
            return total_result;
        }

        public ServiceObjectTotals getTotals() {
            return totals;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isStatus() {
            return status;
        }

        public void setCategories(List<ServiceObjectCategory> categories) {
            this.categories = categories;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public void setFetch_time(String fetch_time) {
            this.fetch_time = fetch_time;
        }

        public void setGazete_yazi_sayilari(List<ServiceObjectGazete> gazete_yazi_sayilari) {
            this.gazete_yazi_sayilari = gazete_yazi_sayilari;
        }

        public void setIconpath(String iconpath) {
            this.iconpath = iconpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public void setLanguages(List<ServiceObjectLanguage> languages) {
            this.languages = languages;
        }

        public void setPaths(ServiceObjectPath paths) {
            this.paths = paths;
        }

        public void setPopup(ServiceObjectPopup popup) {
            this.popup = popup;
        }

        public void setResults(List<T> results) {
            this.results = results;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public void setTotal_result(int total_result) {
            this.total_result = total_result;
        }

        public void setTotals(ServiceObjectTotals totals) {
            this.totals = totals;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
