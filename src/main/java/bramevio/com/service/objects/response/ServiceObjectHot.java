/*
 * Jackson fills the three public fields straight from the keys h, n and s.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectHot {

	public int h;
	public String n;
	public int s;
}
