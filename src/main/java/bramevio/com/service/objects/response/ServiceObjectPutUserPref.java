/*
 * Holds the String-to-Integer show_pages map from a response, the same shape as show_pages in
 * ServiceObjectConstants. The map is null when the key is absent.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectPutUserPref {

	private HashMap<String, Integer> show_pages;

	public HashMap<String, Integer> getShow_pages() {
		return show_pages;
	}

	public void setShow_pages(HashMap<String, Integer> show_pages) {
		this.show_pages = show_pages;
	}

}
