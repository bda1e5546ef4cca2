/*
 * Holds one subscription record: an account number, a credentials string, a duration, and both
 * string and numeric forms of its expiry and insert times. Each pair is stored as received, and
 * nothing keeps the string and the number in step. The numeric forms stay 0 when their keys are
 * absent.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectSubscription {

	/**
	 * Bound through getAccountID and setAccountID, so its key follows those accessor names.
	 */
	private int AccountID;
	private String credentials;
	private int duration;
	private String expires;
	private long expires_ts;
	private String inserted;
	private long inserted_ts;

	public int getAccountID() {
		return AccountID;
	}

	public String getCredentials() {
		return credentials;
	}

	public int getDuration() {
		return duration;
	}

	public String getExpires() {
		return expires;
	}

	public long getExpires_ts() {
		return expires_ts;
	}

	public String getInserted() {
		return inserted;
	}

	public long getInserted_ts() {
		return inserted_ts;
	}

	public void setAccountID(int accountID) {
		AccountID = accountID;
	}

	public void setCredentials(String credentials) {
		this.credentials = credentials;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setExpires(String expires) {
		this.expires = expires;
	}

	public void setExpires_ts(long expires_ts) {
		this.expires_ts = expires_ts;
	}

	public void setInserted(String inserted) {
		this.inserted = inserted;
	}

	public void setInserted_ts(long inserted_ts) {
		this.inserted_ts = inserted_ts;
	}

}
