/*
 * Runs app startup: it gets an API token, syncs user data, then opens the next screen. onCreate
 * picks one of two paths by whether the tutorial is due. requestToken chains token, constants,
 * user info and cached languages, with automatic retries and an error layout. fetchTokenIfNeeded
 * only fetches a missing token and always goes on. Both end in checkPrivacyThenLaunch, which loads
 * constants and checks purchases before startNextActivity builds the intent for HomeActivity or
 * TutorialActivity. Fields such as targetActivity, languageJson and retryCount carry state between
 * these asynchronous callbacks.
 */
package bramevio.com.controllers.other;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.SignatureChecker;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.service.ApiService;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectConstants;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectLanguage;
import bramevio.com.service.objects.response.ServiceObjectToken;
import bramevio.com.service.objects.response.ServiceObjectUserInfo;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.CustomTextView;
import bramevio.com.utils.EmptyServiceCallback;
import bramevio.com.utils.ResultListener;
import bramevio.com.utils.ab.CachePathProvider;

public class LaunchActivity extends Activity {

    private final int splashDelay = 2000;
    /**
     * Set from the QUIET_INIT extra in onCreate; when true, startNextActivity finishes this
     * activity without opening another screen.
     */
    private boolean quietInit = false;
    public static final String QUIET_INIT = "quiet_init";
    /**
     * Static so other classes can read it; startNextActivity sets it to true before either
     * finishing quietly or starting the next screen, so it changes even in quiet mode.
     */
    public static boolean activityLaunched = false;
    LinearLayout loadingLayout;
    LinearLayout errorLayout;
    CustomTextView retryButton;
    /**
     * JSON array of the cached languages, filled only on the requestToken path; when non-null it
     * reaches the next screen as the "language" extra.
     */
    String languageJson;
    String tutorialExtra;
    /**
     * Starts as HomeActivity; the requestToken path switches it to TutorialActivity once user info
     * and languages load, and only the HomeActivity target receives the forwarded launch intent
     * data.
     */
    Class<?> targetActivity = HomeActivity.class;
    int screenHeight = 0, screenWidth = 0;
    /**
     * Counts automatic retries of requestToken; handleInitFailure allows two, and the retry button
     * resets it to zero.
     */
    int retryCount = 0;
    ApiService apiService;

    /**
     * Refreshes constants, then runs the purchase check and restore, then launches the next
     * screen. Both outcomes of loadConstants and both callbacks of the purchase check end in
     * launchNextScreen, so a network failure at this stage never blocks startup.
     */
    private void checkPrivacyThenLaunch() {
        loadConstants(new ResultListener<Object>() {
            @Override
            public void onResult(Object result) {
                AppUtils.checkPurchaseAndRestore(LaunchActivity.this, new ResultListener<Boolean>() {
                    @Override
                    public void onFinish() {
                        launchNextScreen();
                    }

                    @Override
                    public void onResult(Boolean result) {
                        launchNextScreen();
                    }

                });
            }

            @Override
            public void onFinish() {
                // Check purchase even if constants failed to fetch
                AppUtils.checkPurchaseAndRestore(LaunchActivity.this, new ResultListener<Boolean>() {
                    @Override
                    public void onFinish() {
                        launchNextScreen();
                    }

                    @Override
                    public void onResult(Boolean result) {
                        launchNextScreen();
                    }
                });
            }
        });
    }

    /**
     * Full startup sequence used when the tutorial is not due: token, constants, user info, cached
     * languages, a local sync of favourites, pins, news sources and topics, then
     * checkPrivacyThenLaunch. Any failure or null result along the chain goes to
     * handleInitFailure, which calls this method again, so the retry listener below is attached
     * afresh on each attempt.
     */
    private void requestToken() {
        retryButton = findViewById(R.id.retryButton);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                // A manual retry restarts the automatic retry budget, giving three more attempts
                // before the error layout appears again.
                retryCount = 0;
                requestToken();
            }
        });

        // Held in a final local so the nested callbacks can write favourites and pins into the
        // database.
        final BramevioDbHelper dbHelper = BramevioDbHelper.getInstance(this);
        // The payload is an anonymous object: populate() fills the device fields and the hash, and
        // toString() serialises them. populate must run first, since toString alone would send
        // null fields and a zero timestamp.
        apiService.getToken2(new Object() {
            long timestamp;
            String androidId;
            String hash;
            String os;
            String brand;
            String model;

            private String readAndroidId() {
                return AppUtils.getAndroidId();
            }

            private String readOs() {
                return "Android";
            }

            private String readManufacturer() {
                return Build.MANUFACTURER;
            }

            private String readModel() {
                return Build.MODEL;
            }

            private String computeHash() {
                // The timestamp is stored here, before hashing, so the "t" field sent in the
                // payload equals the value mixed into the hash.
                setTimestamp(System.currentTimeMillis());
                return new Object() {

                    // Returns the MD5 digest of the UTF-8 bytes as 32 lowercase hex characters, or
                    // an empty string if the algorithm or the encoding is unavailable.
                    private String md5(final String s) {

                        final String MD5 = "MD5";
                        try {
                            // Create MD5 Hash
                            MessageDigest digest = MessageDigest
                                    .getInstance(MD5);
                            digest.update(s.getBytes("UTF-8"));

                            byte messageDigest[] = digest.digest();

                            // Create Hex String
                            StringBuffer hexString = new StringBuffer();
                            for (int i = 0; i < messageDigest.length; i++) {
                                String h = Integer.toHexString(0xFF & messageDigest[i]);
                                // Integer.toHexString drops leading zeros, so a byte of 0x0A gives
                                // "a", which is padded to "0a" to keep two characters per byte.
                                while (h.length() < 2)
                                    h = "0" + h;
                                hexString.append(h);
                            }
                            return hexString.toString();

                        } catch (NoSuchAlgorithmException e) {
                        } catch (UnsupportedEncodingException e) {
                        }
                        return "";
                    }

                    // Hex-encodes the SHA-1 digest with %02X, two uppercase digits per byte, then
                    // lowercases with a fixed locale so the result does not depend on the device
                    // language.
                    String sha1(String message) {
                        String sha1 = null;
                        try {
                            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
                            crypt.reset();
                            crypt.update(message.getBytes("UTF-8"));

                            byte[] byteData = crypt.digest();

                            StringBuilder sb = new StringBuilder();
                            for (byte aByteData : byteData) {
                                sb.append(String.format("%02X", aByteData));
                            }
                            sha1 = sb.toString();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return sha1.toLowerCase(Locale.ENGLISH);
                    }

                    @Override
                    public String toString() {
                        try {
                            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                            Signature[] signatures = info.signatures;
                            if (signatures.length > 0) {
                                Signature currentSignature = signatures[0];

                                MessageDigest md = MessageDigest.getInstance("SHA");
                                md.update(currentSignature.toByteArray());
                                String currentSignatureBase64 = Base64.encodeToString(md.digest(), Base64.NO_WRAP);

                                return md5(sha1(readTimestamp() + "qe" + currentSignatureBase64.trim()));
                            }
                        } catch (Exception ignored) {
                        }

                        return "";
                    }
                }.toString();
            }

            private long readTimestamp() {
                return timestamp;
            }

            private void setTimestamp(long t) {
                timestamp = t;
            }

            // Fills every field, with the hash last because computeHash also stores the timestamp,
            // and returns this so toString can be chained.
            private Object populate() {
                androidId = readAndroidId();
                os = readOs();
                brand = readManufacturer();
                model = readModel();
                hash = computeHash();

                return this;
            }

            @Override
            public String toString() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("AppID", androidId);
                    jsonObject.put("os", os);
                    jsonObject.put("brand", brand);
                    jsonObject.put("model", model);
                    jsonObject.put("hash", hash);
                    jsonObject.put("t", timestamp);
                    return AppUtils.base64EncodeUtf8(jsonObject.toString());
                } catch (JSONException e) {
                    return null;
                }
            }

        }.populate().toString(), new ApiService.ObjectCallback<ServiceObjectToken>() {

            @Override
            public void onSuccess(ServiceObjectToken object, String msg) {
                // A null token counts as a failure and uses up one retry.
                if (object == null) {
                    handleInitFailure();
                    return;
                }
                AppUtils.putStringPref("tokenKey", object.getToken());
                AppUtils.putStringPref("tokenSecret", object.getSecret());

                // Unlike checkPrivacyThenLaunch, a constants failure here goes to
                // handleInitFailure instead of continuing.
                loadConstants(new ResultListener<Object>() {

                    @Override
                    public void onResult(Object result) {
                        apiService.getUserInfo2("", new ApiService.ListCallback<ServiceObjectUserInfo>() {

                            @Override
                            public void onSuccess(List<ServiceObjectUserInfo> list, String msg) {
                                // Only the first entry is used, so the list must not be empty.
                                final ServiceObjectUserInfo object = list.get(0);
                                apiService.getLanguages("", ApiService.CachePolicy.CACHE_ONLY, new ApiService.ListCallback<ServiceObjectLanguage>() {

                                    @Override
                                    public void onSuccess(List<ServiceObjectLanguage> list, String msg) {
                                        ArrayList<ServiceObjectYazar> favList = object.getFavYazarResults();
                                        ArrayList<ServiceObjectGazete> pinnedList = object.getPinnedGazeteResults();
                                        String newsSources = object.getNewsSourcesResults();
                                        // Server favourites and pins are added to the local
                                        // database; entries not in these lists are left as they
                                        // are.
                                        if (favList != null) {
                                            for (ServiceObjectYazar gf : favList)
                                                dbHelper.setYazarFav(gf, true);
                                        }
                                        if (pinnedList != null) {
                                            for (ServiceObjectGazete gf : pinnedList)
                                                dbHelper.setGazetePinned(gf, true);
                                        }
                                        // News sources arrive Base64-encoded and are stored
                                        // decoded; a null or empty value leaves the stored
                                        // preference unchanged.
                                        if (newsSources != null && !newsSources.equals("")) {
                                            AppUtils.putStringPref("checkedNewsSources", AppUtils.base64DecodeUtf8(newsSources));
                                        }

                                        // If serialisation fails, languageJson stays null and the
                                        // next screen gets no language extra.
                                        try {
                                            languageJson = new ObjectMapper().writeValueAsString(list);
                                        } catch (JsonProcessingException e) {
                                        }

                                        // Getting this far sends the user to the tutorial rather
                                        // than to the home screen.
                                        targetActivity = TutorialActivity.class;

                                        if (object.getNotificationSuggestions() != null) {
                                            AppUtils.setNewsSuggestion(object.getNotificationSuggestions().newsSuggestions);
                                            AppUtils.setArticleSuggestion(object.getNotificationSuggestions().articleSuggestions);
                                        }

                                        if (object.getNotificationTopics() != null) {
                                            // The cast requires getSubscribedTopics to return an
                                            // ArrayList.
                                            ArrayList<TopicData> subscribedTopics = (ArrayList<TopicData>) AppUtils.getSubscribedTopics(LaunchActivity.this);
                                            // With nothing subscribed locally, each server topic
                                            // is initialised and subscribed here and the topic map
                                            // is saved. Otherwise, when the server list is not
                                            // equal to the local one, the local subscriptions are
                                            // sent to the server, so the device's choice wins.
                                            if (subscribedTopics.size() == 0 && object.getNotificationTopics().size() > 0) {
                                                for (TopicData td : object.getNotificationTopics()) {
                                                    TopicData.init(LaunchActivity.this, td);
                                                    AppUtils.toggleTopicSubscription(LaunchActivity.this, td, false);
                                                }

                                                BramevioDbHelper.getInstance(LaunchActivity.this).saveTopicMap();
                                            }
                                            else if (!object.getNotificationTopics().equals(subscribedTopics)) {
                                                apiService.putUserPref2(null, null, null, AppUtils.getSubscribedTopics(LaunchActivity.this), new EmptyServiceCallback());
                                            }
                                        }

                                        checkPrivacyThenLaunch();
                                    }

                                    @Override
                                    public void onError(List<ServiceObjectLanguage> list, Throwable e, String msg) {
                                        handleInitFailure();
                                    }
                                });

                            }

                            @Override
                            public void onError(List<ServiceObjectUserInfo> object, Throwable e, String msg) {
                                handleInitFailure();
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        handleInitFailure();
                    }
                });
            }

            @Override
            public void onError(ServiceObjectToken object, Throwable e, String msg) {
                handleInitFailure();
            }
        });
    }

    /**
     * Adapts getConstants to a ResultListener: success calls onResult(null) and error calls
     * onFinish, so callers put their success path in onResult and their failure path in onFinish.
     */
    private void loadConstants(final ResultListener<Object> callback) {
        apiService.getConstants("", new ApiService.ListCallback<ServiceObjectConstants>() {
            @Override
            public void onSuccess(List<ServiceObjectConstants> list, String msg) {
                callback.onResult(null);
            }

            @Override
            public void onError(List<ServiceObjectConstants> list, Throwable e, String msg) {
                callback.onFinish();
            }
        });
    }

    /**
     * Retries requestToken until retryCount reaches 2. Trace: the first failure moves it from 0 to
     * 1 and retries, the second from 1 to 2 and retries, and the third shows the error layout, so
     * three attempts run in all. The two layouts are bound only on the requestToken path, the only
     * one that reaches here.
     */
    private void handleInitFailure() {
        if (retryCount == 2) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            return;
        }

        retryCount++;
        requestToken();
    }

    private String getCachePath() {
        // The trailing slash lets callers append a file name directly.
        return getCacheDir() + "/";
    }

    private void launchNextScreen() {
        startNextActivity(null);
    }

    /**
     * Called with null after startup and with the new intent from onNewIntent; null falls back to
     * the intent that started this activity. Only the HomeActivity target receives the launch
     * action, the action extras, and either the data URI or the shared subject and text, with the
     * data URI taking precedence.
     */
    private void startNextActivity(Intent intent) {
        activityLaunched = true;
        if (quietInit) {
            this.finish();
            return;
        }

        if (intent == null)
            intent = getIntent();

        final Intent next = new Intent(this, targetActivity);
        if (tutorialExtra != null)
            next.putExtra("tutorial", tutorialExtra);
        if (languageJson != null)
            next.putExtra("language", languageJson);

        if (targetActivity == HomeActivity.class) {
            next.putExtra("tutorialShown", false);
            next.putExtra("intentAction", intent.getAction());
            if (intent.getExtras() != null) {
                if (intent.getExtras().getString("actionMethod", null) != null)
                    next.putExtra("actionMethod", intent.getExtras().getString("actionMethod"));
                if (intent.getExtras().getString("actionID", null) != null)
                    next.putExtra("actionID", intent.getExtras().getString("actionID"));
                if (intent.getExtras().getString("actionName", null) != null)
                    next.putExtra("actionName", intent.getExtras().getString("actionName"));
            }
            if (intent.getData() != null)
                next.setData(intent.getData());
            else if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
                next.putExtra("intentTitle", intent.getStringExtra(Intent.EXTRA_SUBJECT));
                next.putExtra("intentText", intent.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
        startActivity(next);
        this.finish();
    }

    /**
     * Lighter startup used when the tutorial is due. A token is requested only if none is stored,
     * with the same payload and hash as requestToken. Every outcome continues to
     * checkPrivacyThenLaunch, so failures here never retry or show the error layout.
     */
    private void fetchTokenIfNeeded() {
        // Check if token key exists
        if (AppUtils.getTokenKey() == null) {
            apiService.getToken2(new Object() {
                long timestamp;
                String androidId;
                String hash;
                String os;
                String brand;
                String model;

                private String readAndroidId() {
                    return AppUtils.getAndroidId();
                }

                private String readOs() {
                    return "Android";
                }

                private String readManufacturer() {
                    return Build.MANUFACTURER;
                }

                private String readModel() {
                    return Build.MODEL;
                }

                private String computeHash() {
                    setTimestamp(System.currentTimeMillis());
                    return new Object() {

                        private String md5(final String s) {

                            final String MD5 = "MD5";
                            try {
                                // Create MD5 Hash
                                MessageDigest digest = MessageDigest
                                        .getInstance(MD5);
                                digest.update(s.getBytes("UTF-8"));

                                byte messageDigest[] = digest.digest();

                                // Create Hex String
                                StringBuffer hexString = new StringBuffer();
                                for (int i = 0; i < messageDigest.length; i++) {
                                    String h = Integer.toHexString(0xFF & messageDigest[i]);
                                    while (h.length() < 2)
                                        h = "0" + h;
                                    hexString.append(h);
                                }
                                return hexString.toString();

                            } catch (NoSuchAlgorithmException e) {
                            } catch (UnsupportedEncodingException e) {
                            }
                            return "";
                        }

                        String sha1(String message) {
                            String sha1 = null;
                            try {
                                MessageDigest crypt = MessageDigest.getInstance("SHA-1");
                                crypt.reset();
                                crypt.update(message.getBytes("UTF-8"));

                                byte[] byteData = crypt.digest();

                                StringBuilder sb = new StringBuilder();
                                for (byte aByteData : byteData) {
                                    sb.append(String.format("%02X", aByteData));
                                }
                                sha1 = sb.toString();
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            return sha1.toLowerCase(Locale.ENGLISH);
                        }

                        @Override
                        public String toString() {
                            try {
                                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                                Signature[] signatures = info.signatures;
                                if (signatures.length > 0) {
                                    Signature currentSignature = signatures[0];

                                    MessageDigest md = MessageDigest.getInstance("SHA");
                                    md.update(currentSignature.toByteArray());
                                    String currentSignatureBase64 = Base64.encodeToString(md.digest(), Base64.NO_WRAP);

                                    return md5(sha1(readTimestamp() + "qe" + currentSignatureBase64.trim()));
                                }
                            } catch (Exception ignored) {
                            }

                            return "";
                        }
                    }.toString();
                }

                private long readTimestamp() {
                    return timestamp;
                }

                private void setTimestamp(long t) {
                    timestamp = t;
                }

                private Object populate() {
                    androidId = readAndroidId();
                    os = readOs();
                    brand = readManufacturer();
                    model = readModel();
                    hash = computeHash();

                    return this;
                }

                @Override
                public String toString() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("AppID", androidId);
                        jsonObject.put("os", os);
                        jsonObject.put("brand", brand);
                        jsonObject.put("model", model);
                        jsonObject.put("hash", hash);
                        jsonObject.put("t", timestamp);
                        return AppUtils.base64EncodeUtf8(jsonObject.toString());
                    } catch (JSONException e) {
                        return null;
                    }
                }

            }.populate().toString(), new ApiService.ObjectCallback<ServiceObjectToken>() {

                @Override
                public void onSuccess(ServiceObjectToken object, String msg) {
                    // Unlike requestToken, a null object here proceeds like onError.
                    if (object != null) {
                        AppUtils.putStringPref("tokenKey", object.getToken());
                        AppUtils.putStringPref("tokenSecret", object.getSecret());
                    }

                    checkPrivacyThenLaunch();
                }

                @Override
                public void onError(ServiceObjectToken object, Throwable e, String msg) {
                    checkPrivacyThenLaunch();
                }
            });
        } else {
            checkPrivacyThenLaunch();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The in-app purchase handler gets the result first; only results it does not consume
        // reach the default handling.
        if (!AppUtils.handleIapActivityResult(this, requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Lets other code resolve the cache directory through this activity's getCachePath.
        CachePathProvider.cachePath = this::getCachePath;

        // A quiet start finishes without opening any screen once startup completes.
        if (getIntent() != null && getIntent().getExtras() != null) {
            quietInit = getIntent().getExtras().getBoolean(QUIET_INIT, false);
        }

        // Get Screen size
        final Point size = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        Glide.get(LaunchActivity.this).setMemoryCategory(MemoryCategory.LOW);
        // Created before either startup path, because both call it straight away.
        apiService = new ApiService(this);

        // Only the retry layout has the loading and error views, so only the requestToken path,
        // whose failures toggle them, binds them.
        if (!AppUtils.shouldShowTutorial()) {
            setContentView(R.layout.activity_launch_retry);
            loadingLayout = findViewById(R.id.loadingLayout);
            errorLayout = findViewById(R.id.errorLayout);
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);

            requestToken();
        } else {
            setContentView(R.layout.activity_launch);
            fetchTokenIfNeeded();
        }

        // detect tampering and change of signature here
        if (SignatureChecker.getSignatureStatus(this) == 150) {
            // The checker runs after the startup requests have begun; a status of 150 ends the
            // whole process, and any requests still running end with it.
            Process.killProcess(Process.myPid());
        }

        // Constructed only for its side effects; the instance is not kept.
        new AppConstants.ThemeColors(this);
    }

    @Override
    protected void onDestroy() {
        // Restores purchases each time this activity is destroyed, including after it finishes
        // itself on launch.
        AppUtils.restorePurchases(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent launches the next screen at once with that intent's data, even if startup
        // has not finished.
        startNextActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
