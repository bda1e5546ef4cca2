/*
 * Holds one language and country pair, with an ID, codes and names, all as strings. It does not
 * ignore unknown keys, so under Jackson's default settings an extra key makes binding fail. It is
 * Serializable so that instances can go through Java serialization.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ServiceObjectLanguage implements Serializable {

	@JsonProperty("ID")
	private String id;

	private String country_code;

	private String country_name;

	private String lang_code;

	private String lang_name;

	public String getCountry_code() {
		return country_code;
	}

	public String getCountry_name() {
		return country_name;
	}

	public String getID() {
		return id;
	}

	public String getLang_code() {
		return lang_code;
	}

	public String getLang_name() {
		return lang_name;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}

	public void setID(String id) {
		this.id = id;
	}

	public void setLang_code(String lang_code) {
		this.lang_code = lang_code;
	}

	public void setLang_name(String lang_name) {
		this.lang_name = lang_name;
	}

}
