/*
 * Describes one entry of the subs list in ServiceObjectConstants, bound from the keys active, desc
 * and id. active is an int that stays 0 when missing, while desc and id are kept as strings.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectSku {

	@JsonProperty("active")
	private int active;

	@JsonProperty("desc")
	private String desc;

	@JsonProperty("id")
	private String id;

	public int getActive() {
		return active;
	}

	public String getDesc() {
		return desc;
	}

	public String getId() {
		return id;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(String id) {
		this.id = id;
	}

}
