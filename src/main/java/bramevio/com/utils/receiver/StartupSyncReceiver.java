/*
 * Acts on a connectivity broadcast once a network is present. It first replays an interstitial
 * that was saved as JSON, then clears it. When shouldShowTutorial returns true, it can also fetch
 * an API token and the server constants. The token request sends a Base64 JSON of device fields
 * plus a timestamp-bound hash, and stores the returned token and secret as preferences. The
 * constants request refreshes the home list fragment and re-checks purchases when the home
 * activity exists.
 */
package bramevio.com.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.service.ApiService;
import bramevio.com.service.objects.response.ServiceObjectAdInterstitial;
import bramevio.com.service.objects.response.ServiceObjectConstants;
import bramevio.com.service.objects.response.ServiceObjectToken;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.NetworkUtils;

/**
 * Runs pending interstitial, token and constants requests when the network is available.
 */
public class StartupSyncReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		// Skips the sticky broadcast replayed at registration, so work runs only on real
		// connectivity changes.
		if(isInitialStickyBroadcast())
		{ return; }
		boolean networkAvailable = NetworkUtils.getNetworkStatus(context) != 0;
		if (networkAvailable) {
			// An empty string means no interstitial is pending; after it is shown the value is
			// reset to empty so it is not shown twice.
			if (!AppUtils.getDelayedInterstitial().equals("")) {
				ServiceObjectAdInterstitial interstitial = new Gson().fromJson(AppUtils.getDelayedInterstitial(), ServiceObjectAdInterstitial.class);
				// A showtime of -1 is passed on unchanged; any other value becomes 0.
				AppUtils.createInterstitial(interstitial, context, interstitial.getShowtime() == -1 ? -1 : 0, false);
				AppUtils.setDelayedInterstitial("");
			}

			// When shouldShowTutorial returns false, the token and constants requests below are
			// skipped.
			if (!AppUtils.shouldShowTutorial()) {
				return;
			}

			// The token is requested only while no token key is stored; onSuccess stores one.
			if (AppUtils.getTokenKey() == null) {
				ApiService apiService = new ApiService(context);
				// This anonymous object builds the request body. collect() must run before
				// toString(), because the fields are filled only in collect().
				apiService.getToken2(new Object() {
					long t;
					String AppID;
					String os;
					String brand;
					String model;
					String hash;

					Object collect() {
						this.AppID = this.computeAppId();
						this.os = this.getPlatform();
						this.brand = this.getManufacturer();
						this.model = this.getModel();
						// The hash must come last: computeHash sets the timestamp t, which
						// toString later writes as "t", so the hash and the sent timestamp match.
						this.hash = this.computeHash();

						return this;
					}

					String computeAppId() {
						return AppUtils.getAndroidId();
					}

					String getPlatform() {
						return "Android";
					}

					String getManufacturer() {
						return Build.MANUFACTURER;
					}

					String getModel() {
						return Build.MODEL;
					}

					long getTimestamp() {
						return this.t;
					}

					void setTimestamp(long _t) {
						this.t = _t;
					}

					// The timestamp is captured here, right before the hash that mixes it in is
					// built.
					String computeHash() {
						this.setTimestamp(System.currentTimeMillis());
						// md5(sha1(timestamp + "qe" + signature digest))
						Object hash = new Object() {
							// Returns the lowercase hex of the MD5 digest, or an empty string if
							// the digest fails.
							private String md5(String s) {
								try {
									MessageDigest digest = MessageDigest.getInstance("MD5");
									byte[] hash = digest.digest(s.getBytes("UTF-8"));
									StringBuffer hexString = new StringBuffer();

									for (int i = 0; i < hash.length; i++) {
										// OR-ing 0x100 forces three hex digits and substring(1, 3)
										// keeps the last two, which zero-pads each byte: 0x0A
										// becomes "10a" and then "0a".
										hexString.append(Integer.toHexString(hash[i] & 0xff | 0x100).substring(1, 3));
									}

									return hexString.toString();
								} catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
									return "";
								}
							}

							// Writes each byte as two uppercase hex digits, then lowercases the
							// whole string at the return.
							String sha1(String input) {
								String sha1 = null;
								try {
									MessageDigest msdDigest = MessageDigest.getInstance("SHA-1");
									byte[] bytes = input.getBytes("UTF-8");
									msdDigest.update(bytes, 0, bytes.length);
									byte[] digest = msdDigest.digest();
									StringBuilder builder = new StringBuilder();
									for (int i = 0; i < digest.length; i++) {
										builder.append(String.format("%02X", digest[i]));
									}
									sha1 = builder.toString();
								} catch (NoSuchAlgorithmException e) {
									e.printStackTrace();
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}

								return sha1.toLowerCase(Locale.ENGLISH);
							}

							@Override
							public String toString() {
								// Hashes the first signing certificate with "SHA" and
								// Base64-encodes the digest without line breaks. It returns from
								// inside the loop, so only one signature is used; any exception,
								// or no signature at all, yields an empty string.
								try {
									PackageInfo info = context.getPackageManager().getPackageInfo(
											context.getPackageName(),
											PackageManager.GET_SIGNATURES);
									for (Signature signature : info.signatures) {
										MessageDigest md = MessageDigest.getInstance("SHA");
										md.update(signature.toByteArray());
										String something = new String(Base64.encodeToString(md.digest(), Base64.NO_WRAP));
										// The timestamp, the literal "qe" and the signature digest
										// are joined, then passed through SHA-1 and then MD5.
										String baseString = getTimestamp() + "qe" + something.trim();
										String encryptedMD5 = this.md5(this.sha1(baseString));

										return encryptedMD5;
									}
								} catch (Exception e) {
									return "";
								}

								return "";
							}
						};

						return hash.toString();
					}

					/**
					 * Returns the encoded JSON string of the collected device data.
					 */
					@Override
					public String toString() {
						JSONObject obj = new JSONObject();

						try {
							obj.put("AppID", this.AppID);
							obj.put("os", this.os);
							obj.put("brand", this.brand);
							obj.put("model", this.model);
							obj.put("hash", this.hash);
							obj.put("t", this.getTimestamp());

							// The JSON is Base64-encoded before sending; a JSON failure
							// sends null instead.
							return AppUtils.base64EncodeUtf8(obj.toString());
						} catch (JSONException ex) {
							return null;
						}
					}
				}.collect().toString(), new ApiService.ObjectCallback<ServiceObjectToken>() {
					@Override
					public void onError(ServiceObjectToken response, Throwable t, String failMessage) {

					}

					@Override
					public void onSuccess(ServiceObjectToken response, String successMessage) {
						// Stores the returned token key and secret; the stored token key is what
						// the check above reads.
						AppUtils.putStringPref("tokenKey", response.getToken());
						AppUtils.putStringPref("tokenSecret", response.getSecret());
					}
				});
			}



			// Constants are fetched only while AppState.ads is null.
			if(AppConstants.AppState.ads == null) {
				ApiService apiService = new ApiService(context);
				apiService.getConstants("", new ApiService.ListCallback<ServiceObjectConstants>() {
					@Override
					public void onError(List<ServiceObjectConstants> response, Throwable t, String failMessage) {

					}

					@Override
					public void onSuccess(List<ServiceObjectConstants> response, String successMessage) {
						try {
							// The refresh needs a live home activity; without one it is skipped,
							// and any exception in it is swallowed.
							if (HomeActivity.getInstance() != null) {
								if (HomeActivity.getInstance().getYaziListFragment() != null) {
									// Rebuilds the list fragment's view and resets the adapter
									// with its own items, so the rows are rebound.
									HomeActivity.getInstance().getYaziListFragment().setupView(HomeActivity.getInstance().getYaziListFragment().getView());
									HomeActivity.getInstance().getYaziListFragment().getAdapter().setItems(HomeActivity.getInstance().getYaziListFragment().getAdapter().getItems());
								}
								AppUtils.checkPurchaseAndRestore(HomeActivity.getInstance(), null);
							}
						} catch (Exception e) {

						}
					}
				});
			}
		}
	}

}
