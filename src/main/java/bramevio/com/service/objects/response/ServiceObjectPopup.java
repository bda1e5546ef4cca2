/*
 * Jackson-mapped popup request with two strings, both null when the server omits them. Unknown
 * keys are ignored, so extra popup fields are dropped silently.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A popup the server asks the app to show: its text and link.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectPopup {
    private String url;
    private String text;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
