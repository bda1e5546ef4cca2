/*
 * Jackson-mapped news source that the left pane lists through IServiceObjectCategory. Its id key
 * is the lower-case "id", unlike the "ID" of ServiceObjectCategory.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A news source of a language, chosen in the news source list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectNewsSources implements IServiceObjectCategory {
    private String id;
    private String name;
    /**
     * Language of the source as the server names it; it is not checked or normalized here.
     */
    private String lng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
