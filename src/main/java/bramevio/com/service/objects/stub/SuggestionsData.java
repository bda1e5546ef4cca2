/*
 * Carries two suggestion counts decoded from the JSON keys "ArticleSuggestions" and
 * "NewsSuggestions", mapped for both Jackson and Gson. Jackson skips other keys, and a missing key
 * leaves its count at 0.
 */
package bramevio.com.service.objects.stub;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SuggestionsData {
    @JsonProperty("ArticleSuggestions")
    @SerializedName("ArticleSuggestions")
    public int articleSuggestions;

    @JsonProperty("NewsSuggestions")
    @SerializedName("NewsSuggestions")
    public int newsSuggestions;
}
