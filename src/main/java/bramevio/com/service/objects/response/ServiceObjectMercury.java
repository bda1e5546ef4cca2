/*
 * Wraps one parsed page: request metadata sits in public fields, and the extracted page data sits
 * in the nested mercury object.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectMercury {

	public String _id;

	public String AppID;

	public String datetime;

	public String lang;

	public ServiceObjectMercuryContent mercury;

	public String os;

	public long timestamp;

}
