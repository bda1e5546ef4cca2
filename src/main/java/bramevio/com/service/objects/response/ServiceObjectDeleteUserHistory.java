/*
 * Carries account, app and user identifiers, a single YaziID, a YaziIDs string and a clear value,
 * all stored as given with no checks. With no field annotations, Jackson takes each key from the
 * accessor names, such as accountID from getAccountID, and skips unknown keys.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectDeleteUserHistory {

	private int AccountID;
	private String AppID;
	private String UserID;
	private String YaziID;
	private String YaziIDs;
	private String clear;

	public int getAccountID() {
		return AccountID;
	}

	public String getAppID() {
		return AppID;
	}

	public String getClear() {
		return clear;
	}

	public String getUserID() {
		return UserID;
	}

	public String getYaziID() {
		return YaziID;
	}

	public String getYaziIDs() {
		return YaziIDs;
	}

	public void setAccountID(int accountID) {
		AccountID = accountID;
	}

	public void setAppID(String appID) {
		AppID = appID;
	}

	public void setClear(String clear) {
		this.clear = clear;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public void setYaziID(String yaziID) {
		YaziID = yaziID;
	}

	public void setYaziIDs(String yaziIDs) {
		YaziIDs = yaziIDs;
	}

}
