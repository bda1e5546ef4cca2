/*
 * Bundles several user-related results in one response, each bound from a capitalised key such as
 * FavYazarResults. It holds a list of ServiceObjectYazar, a news-sources string, SuggestionsData,
 * a list of TopicData and a list of ServiceObjectGazete. Getters return the same ArrayList
 * instances held here, so callers that modify them modify this object. Every field is null when
 * its key is absent.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import bramevio.com.service.objects.stub.SuggestionsData;
import bramevio.com.service.objects.stub.TopicData;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectUserInfo {

    @JsonProperty("FavYazarResults")
    private ArrayList<ServiceObjectYazar> favYazarResults;

    /**
     * Kept as one string rather than a parsed list; any structure inside it is left to whoever
     * reads it.
     */
    @JsonProperty("NewsSourcesResults")
    private String newsSourcesResults;

    @JsonProperty("NotificationSuggestions")
    private SuggestionsData notificationSuggestions;

    @JsonProperty("NotificationTopics")
    private ArrayList<TopicData> notificationTopics;

    /**
     * Each ServiceObjectGazete here carries its own pinned flag, filled from that entry's pinned
     * key when present.
     */
    @JsonProperty("PinnedGazeteResults")
    private ArrayList<ServiceObjectGazete> pinnedGazeteResults;

    public ArrayList<ServiceObjectYazar> getFavYazarResults() {
        return favYazarResults;
    }

    public String getNewsSourcesResults() {
        return newsSourcesResults;
    }

    public SuggestionsData getNotificationSuggestions() {
        return notificationSuggestions;
    }

    public ArrayList<TopicData> getNotificationTopics() {
        return notificationTopics;
    }

    public ArrayList<ServiceObjectGazete> getPinnedGazeteResults() {
        return pinnedGazeteResults;
    }

    public void setFavYazarResults(ArrayList<ServiceObjectYazar> favYazarResults) {
        this.favYazarResults = favYazarResults;
    }

    public void setNewsSourcesResults(String newsSourcesResults) {
        this.newsSourcesResults = newsSourcesResults;
    }

    public void setNotificationSuggestions(SuggestionsData notificationSuggestions) {
        this.notificationSuggestions = notificationSuggestions;
    }

    public void setNotificationTopics(ArrayList<TopicData> notificationTopics) {
        this.notificationTopics = notificationTopics;
    }

    public void setPinnedGazeteResults(ArrayList<ServiceObjectGazete> pinnedGazeteResults) {
        this.pinnedGazeteResults = pinnedGazeteResults;
    }
}
