/*
 * Holds a device count, a remaining device count, an id, and inserted and updated values from one
 * response. The two time values stay raw strings with no parsing, and the counts read 0 when
 * missing. Keys follow the accessor names, such as device_remaining.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectLogin {

	private int device_count;
	private int device_remaining;
	private int id;
	private String inserted;
	private String updated;

	public int getDevice_count() {
		return device_count;
	}

	public int getDevice_remaining() {
		return device_remaining;
	}

	public int getId() {
		return id;
	}

	public String getInserted() {
		return inserted;
	}

	public String getUpdated() {
		return updated;
	}

	public void setDevice_count(int device_count) {
		this.device_count = device_count;
	}

	public void setDevice_remaining(int device_remaining) {
		this.device_remaining = device_remaining;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInserted(String inserted) {
		this.inserted = inserted;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

}
