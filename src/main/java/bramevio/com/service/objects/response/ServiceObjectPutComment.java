/*
 * Wraps the ServiceObjectComment returned under the key comment and skips any other key.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectPutComment {

	public ServiceObjectComment comment;
}
