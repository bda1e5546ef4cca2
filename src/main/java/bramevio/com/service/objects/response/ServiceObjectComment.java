package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A comment the server stored for an article: an activity entry with its text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectComment extends ServiceObjectYaziActivity {
}
