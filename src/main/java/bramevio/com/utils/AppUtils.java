/*
 * Shared static helpers for an Android reading app. The helpers cover date parsing and
 * relative-date text, SharedPreferences-backed settings, push-topic subscription limits,
 * interstitial pacing, snackbars, in-app purchase checks and device-info payloads. Most settings
 * go straight through the app's default SharedPreferences, obtained from Bramevio.getInstance(),
 * so they need that application instance to exist first. A few values are also cached in static
 * fields: the dark-theme flag, the token key and secret, and the voted-category map. Each is
 * filled on first read and served from memory afterwards. The purchase and premium flags live only
 * in static memory and must be set again after each start, as checkPurchaseAndRestore does. Topic
 * helpers keep FCM, the local BramevioDbHelper store and the server copy in step, always in that
 * order.
 */
package bramevio.com.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.ads.InterstitialFactory;
import app.articles.TextPair;
import app.listeners.ClickListeners;
import bramevio.com.Bramevio;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.controllers.home.center.YaziListAdapter;
import bramevio.com.controllers.other.InAppPurchaseActivity;
import bramevio.com.platform.iap.IapManager;
import bramevio.com.platform.pushnotification.FcmRegistrar;
import bramevio.com.platform.services.PlayServicesCheck;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.IServiceObjectCategory;
import bramevio.com.service.objects.response.ServiceObjectAdInterstitial;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.ServiceObjectSku;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.utils.AppConstants.AppState;
import bramevio.com.utils.ab.AdBlocker;

public class AppUtils
{
	
	/**
	 * Pattern for day-only strings handled by parseDate, formatDate, formatRelativeDateString and
	 * isNotFromToday; every helper builds its own SimpleDateFormat from it because that class is
	 * not thread-safe.
	 */
	private static String DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * Pattern for date-time strings; parseDateTime, isMinutesElapsed and the relative-time
	 * formatters all expect this exact layout, seconds included.
	 */
	private static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static Stack<ArrayList<Long>> undoStack;
    private static Stack<ArrayList<Long>> redoStack;
	/**
	 * In-memory copy of the "tokenKey" preference; null or empty means it is read from preferences
	 * again on the next getTokenKey call.
	 */
	private static String tokenKey;
	private static String tokenSecret;
	/**
	 * Boxed on purpose: null means the "isDarkTheme" preference has not been loaded yet, and
	 * isDarkTheme fills it lazily.
	 */
	private static Boolean darkTheme;
	/**
	 * Held only in memory; setRemoveAdsPurchased updates it and kicks off an ad-blocker sync, and
	 * ad and topic-limit checks read it.
	 */
	private static boolean removeAdsPurchased;
	private static final String BILLING_PUBLIC_KEY = "YOUR_BILLING_PUBLIC_KEY";

	/**
	 * Lazily parsed cache of the "votedCategories" JSON preference; after the first load, every
	 * caller shares and mutates this same map instance.
	 */
	private static HashMap<String, String> votedCategories;
	
	/**
	 * Holds a label with a start and an end value; the constructor only copies its three
	 * arguments.
	 */
	static class TokenCache
	{
        int endValue;
        String label;
        int startValue;
		
		public TokenCache ( String label, int startValue , int endValue )
		{
			this.label = label;
			this.startValue = startValue;
			this.endValue = endValue;
		}
	}

	public static void tintCheckBox ( AppCompatCheckBox checkBox, int uncheckedColor, int checkedColor )
	{
		// The first state set matches an unchecked box because of the minus sign; ColorStateList
		// picks the first matching entry, so this order pairs uncheckedColor with unchecked and
		// checkedColor with checked.
		final int[][] states = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
		final int[] colors = {uncheckedColor, checkedColor};
		ColorStateList checkboxTint = new ColorStateList ( states, colors );
		checkBox.setSupportButtonTintList ( checkboxTint );
	}

	public static int getActionBarSize ( final Context _context )
	{
		final TypedValue tv = new TypedValue ();
	
		// Resolves the theme's actionBarSize attribute, following references; if the theme does
		// not define it, the method returns 0 rather than a guessed height.
		if ( _context.getTheme ().resolveAttribute ( androidx.appcompat.R.attr.actionBarSize, tv, true ) )
		{
			// Converts the complex dimension (for example 56dp) to whole pixels for the current
			// display density.
			int actionBarHeight = TypedValue.complexToDimensionPixelSize ( tv.data, _context.getResources ().getDisplayMetrics () );
			return actionBarHeight;
		}
		
		return 0;
	}
	
	public static int getToolbarHeight ( final Context _context )
	{
		// Four times the resolved action bar height, so a theme without actionBarSize also yields
		// 0 here.
		return getActionBarSize ( _context ) * 4;
	}

	// Maps the two country letters to regional indicator symbols
	public static String countryCodeToFlag ( String countryCode )
	{
		// Expects at least two uppercase ASCII letters; fewer characters make codePointAt throw,
		// and lowercase letters land outside the regional indicator range.
		String fros = countryCode;
		int flagOffset = 0x1F1E6;
		int asciiOffset = 0x41;
		// Shifts 'A' (0x41) onto the first regional indicator (0x1F1E6); for "DE", 'D' is 0x44, so
		// 0x44 - 0x41 + 0x1F1E6 = 0x1F1E9.
		int firstChar = Character.codePointAt ( fros, 0 ) - asciiOffset + flagOffset;
		int secondChar = Character.codePointAt ( fros, 1 ) - asciiOffset + flagOffset;
		// Each indicator lies above the 16-bit range, so Character.toChars returns a surrogate
		// pair and the flag string is four chars long.
		String flag = new String ( Character.toChars ( firstChar ) ) + new String ( Character.toChars ( secondChar ) );
		return flag;
	}

	public static String localeToFlag ( Locale locale )
	{
		// Locale.getCountry() can be empty for a language-only locale, and countryCodeToFlag then
		// throws.
		return countryCodeToFlag ( locale.getCountry () );
	}

	public static boolean getBooleanPref ( final String key, final boolean defValue )
	{
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences ( Bramevio.getInstance () );
		return prefs.getBoolean ( key, defValue );
	}
	
	/**
	 * Turns an unparseable or null string into the current moment instead of an error, so callers
	 * never see null but cannot tell a bad input from "now".
	 */
	public static Date parseDate ( String dateString )
	{
		DateFormat df = new SimpleDateFormat ( DATE_FORMAT );
		
		try
		{
			return df.parse ( dateString );
		}
		catch ( Exception ex )
		{
			// Any parse failure, including null input, falls back to now.
			return new Date ();
		}
	}
	
	public static String formatDate ( long timeMillis )
	{
		DateFormat df = new SimpleDateFormat ( DATE_FORMAT );
		
		return df.format ( new Date ( timeMillis ) );
	}
	
	public static String formatDateTime ( Date date )
	{
		DateFormat df = new SimpleDateFormat ( DATE_TIME_FORMAT );
		
		return df.format ( date );
	}
	
	/**
	 * Parses in the device's default time zone; like parseDate, it returns the current moment when
	 * the text does not match the format.
	 */
	public static Date parseDateTime ( String dateTimeString )
	{
		DateFormat df = new SimpleDateFormat ( DATE_TIME_FORMAT );
		
		try
		{
			return df.parse ( dateTimeString );
		}
		catch ( Exception ex )
		{
			return new Date ();
		}
	}
	
	public static String formatDateTimeMillis ( long timeMillis )
	{
		DateFormat df = new SimpleDateFormat ( DATE_TIME_FORMAT );
		
		return df.format ( new Date ( timeMillis ) );
	}
	
	/**
	 * Offset of the default zone at this instant, daylight saving included; for a zone three hours
	 * ahead of UTC it returns 10,800,000.
	 */
	public static long getTimeZoneOffset ()
	{
		Date currentDate = new Date ();
		TimeZone tz = TimeZone.getDefault ();
		
		return tz.getOffset ( currentDate.getTime () );
	}
	
	public static long addTimeZoneOffset ( long timeMillis )
	{
		// Shifts a UTC-based millisecond value by the current local offset, for example adding
		// 10,800,000 ms in a UTC+3 zone.
		return timeMillis + getTimeZoneOffset ();
	}
	
	public static boolean isMinutesElapsed ( String nowString, String beforeString, int minutes )
	{
		// The locals are named the other way round, but the result is the time of nowString minus
		// the time of beforeString, taken in whole minutes.
		long nowMillis = parseDateTime ( beforeString ).getTime ();
		long beforeMillis = parseDateTime ( nowString ).getTime ();
		
		// Integer division truncates toward zero, so 10:00:00 to 10:04:59 counts as 4 minutes; an
		// unparseable string becomes the current time, and a reversed pair gives a negative count.
		return ( beforeMillis - nowMillis ) / ( 1000 * 60 ) >= minutes;
	}
	
	public static boolean isSecondsElapsed ( String nowString, String beforeString, int seconds )
	{
		long nowMillis = parseDateTime ( beforeString ).getTime ();
		long beforeMillis = parseDateTime ( nowString ).getTime ();
		
		// Same rule in whole seconds: 10:00:00 to 10:00:02.900 (parsed to the second) yields 2,
		// and a negative gap never passes a positive limit.
		return ( beforeMillis - nowMillis ) / ( 1000 ) >= seconds;
	}
	
	/**
	 * True when the date (its day part) lies before today; an unreadable date counts as today.
	 */
	public static boolean isDateBeforeToday ( String dateString )
	{
		Calendar today = Calendar.getInstance ();
		// Truncating today to midnight means any earlier time on the current day still counts as
		// today, not before it.
		today.set ( Calendar.HOUR_OF_DAY, 0 );
		today.set ( Calendar.MINUTE, 0 );
		today.set ( Calendar.SECOND, 0 );
		today.set ( Calendar.MILLISECOND, 0 );
		return parseDate ( dateString ).before ( today.getTime () );
	}

	public static String getCurrentDateTime ()
	{
		DateFormat df = new SimpleDateFormat ( DATE_TIME_FORMAT );
		
		return df.format ( new Date () );
	}

	public static String getPublicKey ()
	{
		return BILLING_PUBLIC_KEY;
	}

	/**
	 * Reads versionName from the installed package; an empty string is returned if the package
	 * lookup fails.
	 */
	public static String getAppVersionName ()
	{
		PackageInfo pInfo = null;
		
		try
		{
			pInfo = Bramevio.getInstance ().getApplicationContext ().getPackageManager ().getPackageInfo ( Bramevio.getInstance ().getApplicationContext ().getPackageName (), 0 );
			
			return pInfo.versionName;
		}
		catch ( PackageManager.NameNotFoundException ex )
		{
			ex.printStackTrace ();

			return "";
		}
	}
	
	public static String getCurrentGazeteLanguage ()
	{
		// The language short name defaults to "TR" when none has been stored.
		return AppUtils.getStringPref ( "CurrentGazeteLanguage", "TR" );
	}
	
	public static String getCurrentGazeteLanguageCode ()
	{
		return AppUtils.getStringPref ( "CurrentGazeteLanguageCode", "tr" );
	}
	
	public static int getInterstitialCounter ( String prefix )
	{
		// Counters are stored as strings; a stored non-numeric value would make parseInt throw
		// NumberFormatException.
		return Integer.parseInt ( AppUtils.getStringPref ( "InterstitialCounter_" + prefix, "0" ) );
	}
	
	public static void setInterstitialCounter ( String prefix, int value )
	{
		AppUtils.putStringPref ( "InterstitialCounter_" + prefix, value + "" );
	}
	
	public static long getInterstitialTimeout ( String prefix, long limitTime )
	{
		// -9999 is a sentinel meaning no timeout has been stored for this prefix yet.
		long timeout = Long.parseLong ( AppUtils.getStringPref ( "InterstitialTimeout_" + prefix, "-9999" ) );
		
		if ( timeout == -9999 )
		{
			// The first read seeds and saves a deadline limitTime ms from now, so every later read
			// returns that stored value until setInterstitialTimeout replaces it.
			timeout = System.currentTimeMillis () + limitTime;
			setInterstitialTimeout ( prefix, timeout );
		}
		
		return timeout;
	}
	
	public static void setInterstitialTimeout ( String prefix, long timeout )
	{
		AppUtils.putStringPref ( "InterstitialTimeout_" + prefix, timeout + "" );
	}
	
	public static long getInterstitialWait ( String prefix )
	{
		// Earliest time (epoch ms) a group may show again; 0 when unset, which every current clock
		// reading passes.
		return Long.parseLong ( AppUtils.getStringPref ( "InterstitialWait_" + prefix, "0" ) );
	}
	
	public static void setInterstitialWait ( String prefix, long value )
	{
		AppUtils.putStringPref ( "InterstitialWait_" + prefix, value + "" );
	}
	
	public static int getLastHot ()
	{
		// -1 default marks that no last value has been stored; the current value defaults to 0.
		return AppUtils.getIntPref ( "lastHot", -1 );
	}
	
	public static void setLastHot ( int hot )
	{
		putIntPref  ( "lastHot", hot );
	}
	
	public static int getCurrentHot ()
	{
		return AppUtils.getIntPref ( "currentHot", 0 );
	}
	
	public static void setCurrentHot ( int hot )
	{
		putIntPref  ( "currentHot", hot );
	}
	
	public static boolean isAllHot ()
	{
		return AppUtils.getBooleanPref ( "allHot", false );
	}
	
	public static void setAllHot ( boolean _isAllHot )
	{
		putBooleanPref ( "allHot", _isAllHot );
	}
	
	public static void setCurrentGazeteLanguage ( String shortName )
	{
		AppUtils.putStringPref ( "CurrentGazeteLanguage", shortName );
	}
	
	public static void setCurrentGazeteLanguageCode ( String languageCode )
	{
		// Locale.US keeps 'I' lowering to 'i' even on a device whose default locale is Turkish,
		// where default lowercasing gives the dotless form.
		AppUtils.putStringPref ( "CurrentGazeteLanguageCode", languageCode.toLowerCase ( Locale.US ) );
	}
	
	public static String getDelayedInterstitial ()
	{
		return AppUtils.getStringPref ( "delayedInterstitial", "" );
	}
	
	public static void setDelayedInterstitial ( String id )
	{
		AppUtils.putStringPref ( "delayedInterstitial", id );
	}
	
	public static String getBramevioUserId ()
	{
		return AppUtils.getStringPref ( "BramevioUserId", "" );
	}
	
	public static void setBramevioUserId ( String userId )
	{
		AppUtils.putStringPref ( "BramevioUserId", userId );
	}
	
	public static String getUserAuthorization ()
	{
		return AppUtils.getStringPref ( "userAuthorization", "" );
	}
	
	public static void setUserAuthorization ( String authorization )
	{
		AppUtils.putStringPref ( "userAuthorization", authorization );
	}
	
	public static String getUserAccountId ()
	{
		return AppUtils.getStringPref ( "userAccountId", "" );
	}
	
	public static void setUserAccountId ( int accountId )
	{
		AppUtils.putStringPref ( "userAccountId", accountId + "" );
	}
	
	public static String getUserAuthorizationEmail ()
	{
		return AppUtils.getStringPref ( "userAuthorizationEmail", "" );
	}
	
	public static void setUserAuthorizationEmail ( String authorizationEmail )
	{
		AppUtils.putStringPref ( "userAuthorizationEmail", authorizationEmail );
	}
	
	public static YaziListAdapter.ListMode getPageType ()
	{
		// Stored as the enum's toString form and parsed back by ListMode.parse; FAVORITES is used
		// when nothing has been saved.
		return YaziListAdapter.ListMode.parse ( getStringPref ( "pageType", YaziListAdapter.ListMode.FAVORITES.toString () ) );
	}
	
	public static void setPageType ( YaziListAdapter.ListMode listMode )
	{
		putStringPref ( "pageType", listMode.toString () );
	}
	
	public static YaziListAdapter.ListMode getPageTypeCategory ()
	{
		return YaziListAdapter.ListMode.parse ( getStringPref ( "pageTypeCategory", YaziListAdapter.ListMode.INVALID.toString () ) );
	}
	
	public static void setPageTypeCategory ( YaziListAdapter.ListMode listMode )
	{
		putStringPref ( "pageTypeCategory", listMode.toString () );
	}
	
	public static YaziListAdapter.ListMode getPageTypeHistory ()
	{
		return YaziListAdapter.ListMode.parse ( getStringPref ( "pageTypeHistory", YaziListAdapter.ListMode.HISTORY_SAVED.toString () ) );
	}
	
	public static void setPageTypeHistory ( YaziListAdapter.ListMode listMode )
	{
		putStringPref ( "pageTypeHistory", listMode.toString () );
	}
	
	public static String getStringPref ( final String key, final String defValue )
	{
		// Every preference helper goes to the app-wide default SharedPreferences, so keys from all
		// features share one namespace.
		return PreferenceManager.getDefaultSharedPreferences ( Bramevio.getInstance () ).getString ( key, defValue );
	}

	public static void putStringPref ( final String key, final String value )
	{
		// apply() returns at once and writes to disk in the background; the in-memory value is
		// visible to later reads straight away.
		PreferenceManager.getDefaultSharedPreferences ( Bramevio.getInstance () ).edit ().putString ( key, value ).apply ();
	}
	
	public static void putStringPrefCommit ( final String key, final String value )
	{
		// commit() writes synchronously and blocks the caller until the write finishes, for values
		// that must reach disk before continuing.
		PreferenceManager.getDefaultSharedPreferences ( Bramevio.getInstance () ).edit ().putString ( key, value ).commit ();
	}
	
	public static int getIntPref ( final String key, final int defValue )
	{
		return PreferenceManager.getDefaultSharedPreferences ( Bramevio.getInstance () ).getInt ( key, defValue );
	}

	public static void putIntPref ( final String key, final int value )
	{
		PreferenceManager.getDefaultSharedPreferences ( Bramevio.getInstance () ).edit ().putInt ( key, value ).apply ();
	}
	
	public static void putBooleanPref ( final String key, final boolean value )
	{
		PreferenceManager.getDefaultSharedPreferences ( Bramevio.getInstance () ).edit ().putBoolean ( key, value ).apply ();
	}

	public static void putVotedCategory ( String key, String value )
	{
		// Called only for its side effect of loading the static cache before it is mutated.
		getVotedCategories ();
		votedCategories.put ( key, value );
		saveVotedCategories ( votedCategories );
	}

	public static void saveVotedCategories ( HashMap< String, String > categories )
	{
		// What gets written is the static cache from getVotedCategories, so changes must already
		// be in that map, as putVotedCategory does before calling this.
		votedCategories = getVotedCategories ();
		putStringPref ( "votedCategories", new Gson ().toJson ( votedCategories ) );
	}

	public static HashMap< String, String > getVotedCategories ()
	{
		if ( votedCategories == null )
		{
			// Parses the stored JSON object (an empty object by default) into a String-to-String
			// map through Gson's TypeToken for the generic type.
			votedCategories = new Gson ().fromJson ( getStringPref ( "votedCategories", "{}" ), new TypeToken< HashMap< String, String > > () {}.getType () );
		}

		return votedCategories;
	}
	
	public static void unsubscribeTopic ( Context context, TopicData topicData, boolean removeLocal, boolean uploadOnline )
	{
		// The FCM unsubscribe happens even when both flags are false; removeLocal drops the topic
		// from the local store and uploadOnline pushes the whole topic map afterwards.
		FcmRegistrar.unsubscribeTopic ( context, topicData.topic );
		
		if ( removeLocal )
		{
			BramevioDbHelper.getInstance ( context ).removeTopic ( topicData );
		}
		
		if ( uploadOnline )
		{
			// saveTopicMap sends the full current map, so it must come after the local removal to
			// carry the change.
			BramevioDbHelper.getInstance ( context ).saveTopicMap ();
		}
	}

	public static void subscribeTopic ( Context context, TopicData topicData, boolean updateDatabase, boolean syncServer )
	{
		// Subscribes with FCM first, then optionally records the topic locally, then optionally
		// pushes the updated map; the local add must precede the sync for the server to see it.
		FcmRegistrar.subscribeTopic ( context, topicData.topic );
		
		if ( updateDatabase )
		{
			BramevioDbHelper.getInstance ( context ).addTopic ( topicData );
		}
		
		if ( syncServer )
		{
			BramevioDbHelper.getInstance ( context ).saveTopicMap ();
		}
	}

	public static boolean toggleTopic ( Activity activity, TopicData topicData )
	{
		// Always syncs the topic map to the server after toggling.
		return toggleTopicSubscription ( activity, topicData, true );
	}
	
	/**
	 * Returns true only when the topic was newly subscribed; false means either it was removed or
	 * the free-tier limit refused it.
	 */
	public static boolean toggleTopicSubscription ( Activity activity, TopicData topicData, boolean syncServer )
	{
		// The local store, not FCM, decides the current state, so the two must be kept in step by
		// always pairing their calls.
		boolean topicExists = BramevioDbHelper.getInstance ( activity ).containsTopic ( topicData );
		
		if ( topicExists )
		{
			FcmRegistrar.unsubscribeTopic ( activity, topicData.topic );
			BramevioDbHelper.getInstance ( activity ).removeTopic ( topicData );
		}
		else
		{
			// Without the purchase, the number of subscribed topics of the same type is capped.
			if ( !isRemoveAdsPurchased () )// if not purchased
			{
				int maxValue = 0;
				
				// Type 0 is used for authors by toAuthorTopicData and type 2 for news sources by
				// toTopicData; any other type keeps a limit of 0, so without the purchase it is
				// always refused.
				if ( topicData.type == 0 )// is author
				{
					maxValue = AppState.maxPages;
				}
				else if ( topicData.type == 2 )// is news source
				{
					maxValue = AppState.maxItems;
				}
				
				// Counts existing local topics of the same type; for example with maxItems 5 and
				// five sources stored, a sixth is refused.
				List< TopicData > authorList = new ArrayList<> ( BramevioDbHelper.getInstance ( activity ).getTopicsByType ( topicData.type ).values () );
				
				if ( authorList.size () >= maxValue )
				{
					
					// Shows the limit message with an action that opens the purchase screen, then
					// leaves without subscribing or syncing.
					showSnackbar ( activity.findViewById ( android.R.id.content ), R.string.topic_limit_reached, R.string.purchase_action, new View.OnClickListener ()
					{
						@Override
						public void onClick ( View view )
						{
							activity.startActivity ( new Intent ( activity, InAppPurchaseActivity.class ) );
						}
					} );
					
					return false;
				}
			}
			
			FcmRegistrar.subscribeTopic ( activity, topicData.topic );
			BramevioDbHelper.getInstance ( activity ).addTopic ( topicData );

		}
		
		if ( syncServer )
		{
			BramevioDbHelper.getInstance ( activity ).saveTopicMap ();
		}

		// Reaching here means no refusal happened, so the new state is the opposite of the one
		// read at the start.
		return !topicExists;
	}
	
	public static boolean isTopicSubscribed ( Context context , TopicData topicData )
	{
		return BramevioDbHelper.getInstance ( context ).containsTopic ( topicData );
	}
	
	public static List< TopicData > getSubscribedTopics ( Context context )
	{
		// Copies only the values of the local topic map; order follows HashMap iteration and is
		// not stable.
		HashMap<String, TopicData> topics = BramevioDbHelper.getInstance ( context ).getTopicMap ();
		List< TopicData > topicDataList = new ArrayList <> ();
		for ( Map.Entry< String, TopicData > stringTopicDataEntry : topics.entrySet () )
		{
			topicDataList.add ( stringTopicDataEntry.getValue () );
		}
		
		return topicDataList;
	}

	/**
	 * Same copy as getSubscribedTopics, kept only where the topic's type equals the given one, for
	 * example 0 or 2.
	 */
	public static List< TopicData > getSubscribedTopicsByType ( Context context, int type )
	{
		HashMap<String, TopicData> topics = BramevioDbHelper.getInstance ( context ).getTopicMap ();
		List< TopicData > topicDataList = new ArrayList <> ();
		for ( Map.Entry< String, TopicData > stringTopicDataEntry : topics.entrySet () )
		{
			if ( stringTopicDataEntry.getValue ().type == type )
			{
				topicDataList.add ( stringTopicDataEntry.getValue () );
			}
		}
		
		return topicDataList;
	}
	
	public static TopicData toTopicData ( IServiceObjectCategory category )
	{
		// Only news sources map to a topic (type 2); any other category type yields null, which
		// callers must check.
		if ( category instanceof ServiceObjectNewsSources )
		{
			return new TopicData ( 2, category );
		}
		
		return null;

	}

	public static TopicData toAuthorTopicData ( ServiceObjectYazar yazar )
	{
		return new TopicData ( 0, yazar );
	}

	public static int addImmutableFlag ( int flag )
	{
		// On API 31 and above a PendingIntent must state its mutability, so FLAG_IMMUTABLE is ORed
		// in there; older versions get the flag unchanged.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S )
		{
			flag |= PendingIntent.FLAG_IMMUTABLE;
		}

		return flag;
	}
	
	public static void showPurchaseDialog ( View view )
	{
		// A missing anchor view means no context for the dialog, so nothing is shown.
		if ( view == null )
		{
			return;
		}

		try
		{
			AlertDialog.Builder builder = new DialogFactory.ThemedDialogBuilder ( view.getContext () );
			builder.setTitle ( R.string.purchase_dialog_title );
			
			// Takes the first entry of AppState.titles as the message; an empty map makes next()
			// throw, which the catch below turns into no dialog.
			Map.Entry<String, String> entry = AppState.titles.entrySet ().iterator ().next();
			builder.setMessage ( entry.getValue () );
			
			builder.setPositiveButton ( R.string.purchase_dialog_title, new DialogInterface.OnClickListener ()
			{
				@Override
				public void onClick ( DialogInterface dialog, int which )
				{
					// Launches the purchase screen from the view's context, so the view must still
					// be attached to a live activity when the button is pressed.
					view.getContext ().startActivity ( new Intent ( view.getContext (), InAppPurchaseActivity.class ) );
				}
			} );
			
			builder.setNegativeButton ( R.string.cancel, null );
			
			builder.show ();
		}
		catch ( Exception ex )
		{
		
		}
	}

	private static String formatRelativeDate ( long inputTimeMillis )
	{
		// Compares calendar day-of-year values in the default zone rather than 24-hour spans, so
		// 23:59 yesterday seen at 00:01 today counts as one day.
		Calendar calendar = Calendar.getInstance ();
		Calendar today = Calendar.getInstance ();
		calendar.setTimeInMillis ( inputTimeMillis );
		today.setTimeInMillis ( System.currentTimeMillis () );
		int calendarDayOfYear = calendar.get ( Calendar.DAY_OF_YEAR );
		int todayDayOfYear = today.get ( Calendar.DAY_OF_YEAR );
		int calendarYear = calendar.get ( Calendar.YEAR );
		int todayYear = today.get ( Calendar.YEAR );
		// The difference is only meaningful when both dates share a year; across a year boundary
		// the day-month form is always used, even for the previous day.
		int difference = todayDayOfYear - calendarDayOfYear;
		
		if ( todayYear == calendarYear )
		{
			if ( difference == 0 )
			{
				return Bramevio.getInstance ().getString ( R.string.today );
			}
			else if ( difference == 1 )
			{
				return Bramevio.getInstance ().getString ( R.string.yesterday );
			}
			else if ( difference == 2 )
			{
				return Bramevio.getInstance ().getString ( R.string.two_days_ago );
			}
			else if ( difference >= 0 && difference < 7 )
			{
				return Bramevio.getInstance ().getString ( R.string.days_ago, difference );
			}
			else if ( difference < 0 )
			{
				return Bramevio.getInstance ().getString ( R.string.today );
			}
		}

		// Seven or more days back, or any other year, falls through to a localized day and month
		// name such as "05 March".
		return android.text.format.DateFormat.format ( "dd MMMM", calendar ).toString ();
	}

	public static String formatRelativeDateString ( String dateString )
	{
		DateFormat dateFormat = new SimpleDateFormat ( DATE_FORMAT );
		
		try
		{
			// Expects the day-only layout; a string that does not match makes parse throw, and the
			// method returns an empty string.
			Date date = dateFormat.parse ( dateString );
			long inputTimeMillis = date.getTime ();
			long now = System.currentTimeMillis ();

			return formatRelativeDate ( inputTimeMillis );
		}
		catch ( Exception ex )
		{
			ex.printStackTrace ();
		}

		return "";
	}

	public static String formatRelativeDateTime ( String dateString )
	{
		DateFormat dateFormat = new SimpleDateFormat ( DATE_TIME_FORMAT );
		
		try
		{
			Date date = dateFormat.parse ( dateString );
			long inputTimeMillis = date.getTime ();
			SimpleDateFormat timeFormat = new SimpleDateFormat ( "HH:mm" );

			long now = System.currentTimeMillis ();

			// Relative day text plus the 24-hour clock time, joined by a comma, for example
			// "yesterday" followed by ", 14:05".
			return formatRelativeDate ( inputTimeMillis ) + ", " + timeFormat.format ( date );
		}
		catch ( Exception ex )
		{
			ex.printStackTrace ();
		}
		
		return "";
	}

	/**
	 * Mirrors formatRelativeDate's rules but returns the chosen string resource id, or -1 when the
	 * date needs the day-month form.
	 */
	private static int getRelativeDateResId ( long inputTimeMillis )
	{
		Calendar calendar = Calendar.getInstance ();
		Calendar today = Calendar.getInstance ();
		calendar.setTimeInMillis ( inputTimeMillis );
		today.setTimeInMillis ( System.currentTimeMillis () );
		int calendarDayOfYear = calendar.get ( Calendar.DAY_OF_YEAR );
		int todayDayOfYear = today.get ( Calendar.DAY_OF_YEAR );
		int calendarYear = calendar.get ( Calendar.YEAR );
		int todayYear = today.get ( Calendar.YEAR );
		int difference = todayDayOfYear - calendarDayOfYear;
		
		if ( todayYear == calendarYear )
		{
			if ( difference == 0 )
			{
				return R.string.today;
			}
			else if ( difference == 1 )
			{
				return R.string.yesterday;
			}
			else if ( difference == 2 )
			{
				return R.string.two_days_ago;
			}
			else if ( difference >= 0 && difference < 7 )
			{
				return R.string.days_ago;
			}
			else if ( difference < 0 )
			{
				return R.string.today;
			}
		}

		return -1;
	}

	public static String formatTimeOrRelativeDate ( String dateString )
	{
		DateFormat dateFormat = new SimpleDateFormat ( DATE_TIME_FORMAT );
		
		try
		{
			Date date = dateFormat.parse ( dateString );
			long inputTimeMillis = date.getTime ();

			long now = System.currentTimeMillis ();

			int relativeDateResId = getRelativeDateResId ( inputTimeMillis );

			// Today, including a future time within the current year, shows only the clock time;
			// any other day shows the relative or day-month text.
			if ( relativeDateResId == R.string.today )
			{
				SimpleDateFormat timeFormat = new SimpleDateFormat ( "HH:mm" );

				return timeFormat.format ( date );
			}
			else
			{
				return formatRelativeDate ( inputTimeMillis );
			}
		}
		catch ( Exception ex )
		{
			ex.printStackTrace ();
		}

		return "";
	}


	public static String formatRelativeDateSafe ( long inputTimeMillis )
	{
		try
		{
			// Wraps formatRelativeDate so a resource lookup failure becomes an empty string
			// instead of an exception.
			return formatRelativeDate ( inputTimeMillis );
		}
		catch ( Exception ex )
		{
			return "";
		}
	}

	public static void showSnackbar ( View view, int messageResId, int actionResId, @Nullable final View.OnClickListener action )
	{
		// A null view can anchor nothing, so the call is silently ignored.
		if ( view == null )
		{
			return;
		}

		try
		{
			final Snackbar snackbar = Snackbar.make ( view, messageResId, Snackbar.LENGTH_LONG );

			// Without a listener no action button is added and actionResId is ignored.
			if ( action != null )
			{
				snackbar.setAction ( actionResId, new ClickListeners.ViewClickListener ()
				{
					@Override
					public void onClick ( View view )
					{
						// Runs the base listener's own handling first, then the caller's action,
						// then dismisses the bar so it does not linger after being used.
						super.onClick ( view );
						action.onClick ( view );
						snackbar.dismiss ();
					}
				} );
			}
			
			// Looks up Material's internal snackbar text view so its color can follow the app
			// theme: white text on dark, black on light.
			TextView textView = ( TextView ) ( snackbar.getView () ).findViewById ( com.google.android.material.R.id.snackbar_text );
			
			if ( AppUtils.isDarkTheme () )
			{
				textView.setTextColor ( Color.WHITE );
				snackbar.setActionTextColor ( Color.WHITE );
			}
			else
			{
				textView.setTextColor ( Color.BLACK );
				snackbar.setActionTextColor ( Color.BLACK );
			}

			snackbar.show ();
		}
		catch ( Exception ex )
		{
		}
	}
	
	public static void showSnackbarAction ( View view, int messageResId, int actionResId, final View.OnClickListener action )
	{
		if ( view == null )
		{
			return;
		}

		try
		{
			// Unlike showSnackbar it uses the short duration and always white text and action,
			// whatever the theme.
			final Snackbar snackbar = Snackbar.make ( view, messageResId, Snackbar.LENGTH_SHORT );
			
			if ( action != null )
			{
				snackbar.setAction ( actionResId, new ClickListeners.ViewClickListener ()
				{
					@Override
					public void onClick ( View view )
					{
						super.onClick ( view );
						action.onClick ( view );
						snackbar.dismiss ();
					}
				} );
			}
			
			TextView textView = ( TextView ) ( snackbar.getView () ).findViewById ( com.google.android.material.R.id.snackbar_text );
			textView.setTextColor ( Color.WHITE );

			snackbar.setActionTextColor ( Color.WHITE ).show ();
		}
		catch ( Exception ex )
		{
		}
	}

	public static void showDefaultSnackbar ( View view, View.OnClickListener action )
	{
		showSnackbar ( view, R.string.snackbar_default_message, R.string.snackbar_action, action );
	}

	public static void showNetworkSnackbar ( View view, @Nullable View.OnClickListener action )
	{
		if ( view == null )
		{
			return;
		}

		// Picks the message by connectivity: no_connection when there is no active network,
		// otherwise request_failed for a server-side failure.
		if ( !isNetworkAvailable ( view.getContext () ) )
		{
			showSnackbar ( view, R.string.no_connection, R.string.snackbar_action, action );
		}
		else
		{
			showSnackbar ( view, R.string.request_failed, R.string.snackbar_action, action );
		}
	}

	public static boolean isNetworkAvailable ( Context context )
	{
		ConnectivityManager connectivityManager = ( ConnectivityManager ) context.getSystemService ( Context.CONNECTIVITY_SERVICE );
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo ();
		// No active network gives null, which counts as unavailable; a network still connecting
		// already counts as available.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting ();
	}

	public static boolean handleIapActivityResult ( Activity context, int requestCode, int resultCode, Intent data )
	{
		// Passes an activity result to the purchase manager; true means the manager handled this
		// request code.
		return IapManager.getInstance ( context ).onActivityResult ( requestCode, resultCode, data );
	}

	public static int pxToDp ( int px )
	{
		// Uses the system display density and truncates; for example 100 px at density 2.75 gives
		// 36 dp.
		return ( int ) ( px / Resources.getSystem ().getDisplayMetrics ().density );
	}
	
	public static int dpToPx ( int dp )
	{
		// Truncates as well; 10 dp at density 2.75 gives 27 px.
		return ( int ) ( dp * Resources.getSystem ().getDisplayMetrics ().density );
	}

	public static boolean isPushAvailable ( Activity activity )
	{
		return PlayServicesCheck.isPlayServicesAvailable ( activity );
	}

	public static boolean isValidEmail ( String email )
	{
		String EMAIL_PATTERN = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";

		// matches() requires the whole string to fit the pattern; a null email throws.
		Matcher matcher = Pattern.compile ( EMAIL_PATTERN ).matcher ( email );
		return matcher.matches ();
	}

	public static void setPremiumActive ( boolean isPremiumActive )
	{
		premiumActive = isPremiumActive;
	}

	/**
	 * Static and in memory only, so it is false on every start until setPremiumActive runs.
	 */
	private static boolean premiumActive;

	public static boolean isPremiumActive ()
	{
		return premiumActive;
	}

	public static Object createInterstitial( ServiceObjectAdInterstitial ad, Context activity, int showContext, boolean isPrimary )
	{
		return InterstitialFactory.createInterstitial( ad, activity, showContext, isPrimary );
	}
	
	public static Object getInterstitialAd ( ServiceObjectAdInterstitial interstitial , Context activity, int showContext )
	{
		// Buyers of the ad removal never get an interstitial, and their counters are left
		// untouched.
		if ( isRemoveAdsPurchased () )
		{
			return null;
		}
		
		// Each request counts as one attempt for the group and is stored at once; this method only
		// ever increments the stored counter.
		int counter = AppUtils.getInterstitialCounter ( interstitial.getGroupID () );
		counter++;
		setInterstitialCounter ( interstitial.getGroupID (), counter );
		// The first call for a group seeds its deadline at now plus the ad's timeout.
		long timeout = AppUtils.getInterstitialTimeout ( interstitial.getGroupID (), interstitial.getTimeout () );
		boolean shouldGetAd = false;
		
		// Once the group deadline has passed, the local counter is forced up to the limit and a
		// new deadline is stored, so an ad is due even if few requests came in.
		if ( System.currentTimeMillis () >= timeout )
		{
			counter = interstitial.getLimit ();
			setInterstitialTimeout ( interstitial.getGroupID (), System.currentTimeMillis () + interstitial.getTimeout () );
			shouldGetAd = true;
		}

		// Outside that deadline case, an ad also needs the group's wait time to have passed and
		// the counter to reach the limit; with limit 3 the third counted request qualifies.
		if ( ( shouldGetAd || System.currentTimeMillis () > getInterstitialWait ( interstitial.getGroupID () ) ) )
		{
			if ( counter >= interstitial.getLimit () )
			{
				return createInterstitial(interstitial,activity, showContext,true);
			}
		}
		
		return null;
	}

    public static void clampAndScale(int maxSize, ValueHolder<Integer> width, ValueHolder<Integer> height) {
        // A non-positive maxSize disables clamping and leaves both holders untouched.
        if (maxSize <= 0) {
            return;
        }

        int scaledWidth = width.getValue();
        int scaledHeight = height.getValue();

        // Only the height is compared with maxSize; the width is scaled by the same ratio so the
        // aspect ratio holds.
        int max = scaledHeight;

        if (max <= maxSize) {
            return;
        }

        height.setValue(maxSize);
        // For example maxSize 100 with 300x200 gives height 100 and width (100/200)*300 = 150,
        // truncated to an int.
        width.setValue(((int) (((float) maxSize / (float) max) * (float) scaledWidth)));
    }

    public static String md5Hex(String toHash) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes by that
            // encoding.
            md.update(toHash.getBytes());

            byte byteData[] = md.digest();

            StringBuilder sb = new StringBuilder();
            for (byte currentByteData : byteData) {
                // Masking with 0xff turns a negative byte such as -1 into 255 ("ff"); single-digit
                // values are then zero-padded, so the result is always 32 lowercase hex
                // characters.
                String hex = Integer.toHexString(0xff & currentByteData);
                while (hex.length() < 2)
                    hex = "0" + hex;
                sb.append(hex);
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String capitalize(String str) {
        if (str != null && !str.isEmpty()) {
            StringBuilder sb = new StringBuilder(str);
            // Upper-cases the first character in the default locale and trims only the rest, so
            // "hello " becomes "Hello" while a leading space stays in place.
            return sb.substring(0, 1).toUpperCase() + sb.substring(1).trim();
        }
        return str;
    }

    // Also matches when Turkish letters are written with their ASCII counterparts
    public static boolean containsIgnoringTurkishChars(String text, String query) {
        // Plain case-insensitive match first; the folding below only runs when that fails.
        boolean contains = text.toLowerCase().contains(query.toLowerCase());
        if (contains) {
            return contains;
        }

        // Maps ç, ö, ş, ğ, ü and dotless ı to c, o, s, g, u and i on both sides, so the query
        // "cicek" matches the text "Çiçek".
        return text.toLowerCase().replace("\u00e7", "c").replace("\u00f6", "o").replace("\u015f", "s")
                .replace("\u011f", "g").replace("\u00fc", "u").replace("\u0131", "i")
                .contains(query.toLowerCase().replace("\u00e7", "c").replace("\u00f6", "o").replace("\u015f", "s")
                        .replace("\u011f", "g").replace("\u00fc", "u").replace("\u0131", "i"));
    }

    public static String getAndroidId() {
        // Reads the device's Settings.Secure ANDROID_ID through the application's base context.
        return Settings.Secure.getString(Bramevio.getInstance().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static JSONObject buildAppInfoJson(Context context) {
        // Any JSONException is swallowed, so a partially filled object can be returned.
        JSONObject json = new JSONObject();
        try {
            json.put("AppID", getAndroidId());
            // A fixed integer, independent of getAppVersionName.
            json.put("AppVersion", 4043);
            json.put("Language", Locale.getDefault().getDisplayLanguage());
            json.put("Country", Locale.getDefault().getCountry());
            json.put("Country_Chosen", AppUtils.getCurrentGazeteLanguage());
            json.put("Brand", android.os.Build.BRAND);
            json.put("Model", android.os.Build.MODEL);
            // Preference flags are sent as 1 or 0 rather than JSON booleans.
            json.put("NewsSuggestions", isNewsSuggestionEnabled() ? 1 : 0);
            json.put("ArticleSuggestions", isArticleSuggestionEnabled() ? 1 : 0);

        } catch (Exception e) {

        }

        return json;
    }

    public static String buildDeviceInfoJson() {
        StringBuilder propertyBuilder = new StringBuilder();
        String result = "";

        try {
            // Built by hand as a "properties" array of single-key objects; each entry ends with a
            // comma except the last, which keeps the array valid.
            propertyBuilder.append ( "{\"properties\":[" );
            // String Build fields are URL-encoded so quotes or spaces cannot break the hand-built
            // JSON.
            propertyBuilder.append( "{\"BOARD\":\"" + URLEncoder.encode(android.os.Build.BOARD,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"BOOTLOADER\":\"" + URLEncoder.encode(android.os.Build.BOOTLOADER,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"BRAND\":\"" + URLEncoder.encode(android.os.Build.BRAND,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"CPU_ABI\":\"" + URLEncoder.encode(android.os.Build.CPU_ABI,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"CPU_ABI2\":\"" + URLEncoder.encode(android.os.Build.CPU_ABI2,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"DEVICE\":\"" + URLEncoder.encode(android.os.Build.DEVICE,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"DISPLAY\":\"" + URLEncoder.encode(android.os.Build.DISPLAY,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"FINGERPRINT\":\"" + URLEncoder.encode(android.os.Build.FINGERPRINT,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"HARDWARE\":\"" + URLEncoder.encode(android.os.Build.HARDWARE,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"HOST\":\"" + URLEncoder.encode(android.os.Build.HOST,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"ID\":\"" + URLEncoder.encode(android.os.Build.ID,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"MANUFACTURER\":\"" + URLEncoder.encode(android.os.Build.MANUFACTURER,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"MODEL\":\"" + URLEncoder.encode(android.os.Build.MODEL,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"PRODUCT\":\"" + URLEncoder.encode(android.os.Build.PRODUCT,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"RADIO\":\"" + URLEncoder.encode(android.os.Build.RADIO,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"SERIAL\":\"" + URLEncoder.encode(android.os.Build.SERIAL,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"TAGS\":\"" + URLEncoder.encode(android.os.Build.TAGS,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"TIME\":\"" + android.os.Build.TIME + "\"}," );
            propertyBuilder.append( "{\"LANGUAGE\":\"" + URLEncoder.encode(Locale.getDefault().getDisplayLanguage(),"utf-8") + "\"}," );
            propertyBuilder.append( "{\"COUNTRY\":\"" + URLEncoder.encode(Locale.getDefault().getCountry(),"utf-8") + "\"}," );
            propertyBuilder.append( "{\"IS_TABLET\":\"" + URLEncoder.encode(String.valueOf(HomeActivity.tablet),"utf-8") + "\"}," );
            propertyBuilder.append( "{\"AndroidVersion\":\"" + URLEncoder.encode(android.os.Build.VERSION.RELEASE,"utf-8") + "\"}," );
            propertyBuilder.append( "{\"AndroidSDK_INT\":\"" + android.os.Build.VERSION.SDK_INT  + "\"}," );
            // The favourite and pinned id strings from the local store are inserted without
            // encoding.
            propertyBuilder.append( "{\"FavYazar\":\"" + BramevioDbHelper.getInstance ( Bramevio.getInstance() ).getFavYazarIdsString () + "\"}," );
            propertyBuilder.append( "{\"PinnedGazete\":\"" + BramevioDbHelper.getInstance ( Bramevio.getInstance() ).getFavGazeteIdsString () + "\"}," );
            // The stored news-source selection is Base64-encoded first, so its raw characters
            // cannot interfere with the JSON text.
            propertyBuilder.append( "{\"NewsSources\":\"" + base64EncodeUtf8(  getStringPref ( "checkedNewsSources", "" ) ) + "\"}," );
            propertyBuilder.append( "{\"RemoveAdsPurchased\":\"" + ( removeAdsPurchased ? 1 : 0 ) + "\"}," );

            TelephonyManager telephonyManager = ( ( TelephonyManager ) Bramevio.getInstance ().getSystemService ( Context.TELEPHONY_SERVICE ) );

            String networkOperator = telephonyManager.getNetworkOperator();

            // The operator string is typically MCC plus MNC; an empty or short string makes
            // substring throw, which is caught so only the code entries are skipped.
            if ( networkOperator != null )
            {
                try
                {
                    // Numeric code (MCC + MNC) of the current registered operator
                    propertyBuilder.append( "{\"MOBILE_COUNTRY_CODE\":\"" + networkOperator.substring ( 0, 3 ) + "\"}," );
                    propertyBuilder.append( "{\"MOBILE_NETWORK_CODE\":\"" + networkOperator.substring ( 3 ) + "\"}," );
                }
                catch ( Exception ex )
                {

                }

                // Name of the current registered operator
                propertyBuilder.append( "{\"CARRIER_NAME\":\"" + telephonyManager.getNetworkOperatorName() + "\"}," );
            }

            // Last entry, with no trailing comma, before the array and object are closed.
            propertyBuilder.append( "{\"AppVersion\":\"" + URLEncoder.encode( getAppVersionName (), "utf-8") + "\"}" );
            propertyBuilder.append ( "]}" );

            // The whole JSON text is URL-encoded once more so it can travel as a single form or
            // query value; if encoding fails an empty string is returned.
            result = URLEncoder.encode ( propertyBuilder.toString (), "utf-8" );
        }
        catch ( UnsupportedEncodingException e )
        {
            e.printStackTrace();
        }

        return result;
    }

    public static File getCacheDirectory(Context context) {
        File cacheDir = context.getCacheDir();
        // getCacheDir() should not return null, but if it does the conventional per-app internal
        // cache path is built from the package name.
        if (cacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            Log.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
            cacheDir = new File(cacheDirPath);
        }
        return cacheDir;
    }

    public static boolean isNotFromToday(String dateString) {
        // Formats today in the default zone and checks for it as a substring, so a date-time such
        // as "…today's date… 10:00:00" also counts as today.
        String today = new SimpleDateFormat(DATE_FORMAT).format(new Date());
        // Null is not treated as "not from today"; it returns false.
        return dateString != null && !dateString.contains(today);
    }

    public static String identity(String str) {
        return str;
    }

    public static String base64EncodeUtf8(String str) {
        byte[] bytes = null;
        String result = "";
        // Default-charset bytes without line breaks; a null string throws.
        bytes = Base64.encode(str.getBytes(), Base64.NO_WRAP);
        try {
            result = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }

        return result;
    }

    /**
     * Runs a task in separate thread
     */
    public static void runInBackground ( Runnable runnable )
    {
        // Starts a fresh, unpooled thread on every call with no handle kept, so callers cannot
        // join or cancel it.
        Thread thread = new Thread ( runnable );
        thread.start ();
    }

    /**
     * Runs a task on the main thread
     */
    public static void runOnMainThread ( Runnable runnable )
    {
        // Already on the main thread the runnable runs synchronously before this returns; from any
        // other thread it is queued and runs later.
        if ( Looper.myLooper () == Looper.getMainLooper () )
        {
            runnable.run ();
        }
        else
        {
            Handler handler = new Handler ( Looper.getMainLooper () );

            handler.post ( runnable );
        }
    }

    public static void hideKeyboard ( Activity activity )
    {
        // With no focused view there is no window token, so the keyboard is left as it is.
        View view = activity.getCurrentFocus ();
        hideKeyboardFor(activity, view);
    }

    public static void hideKeyboardFor(Activity activity, View view)
    {
        if ( view != null )
        {
            InputMethodManager imm = ( InputMethodManager ) activity.getSystemService ( Activity.INPUT_METHOD_SERVICE );
            imm.hideSoftInputFromWindow ( view.getWindowToken (), 0 );
        }
    }
	
	public static String getTokenKey ()
	{
		// Re-reads the preference whenever the cache is null or empty; with no stored key the
		// result is null.
		if ( AppUtils.tokenKey == null || AppUtils.tokenKey.equals ( "" ) )
		{
			AppUtils.tokenKey = getStringPref ( "tokenKey", null );
		}

		return AppUtils.tokenKey;
	}
	
	public static String getTokenSecret ()
	{
		// Same lazy caching as getTokenKey, for the "tokenSecret" preference.
		if ( tokenSecret == null || tokenSecret.equals ( "" ) )
		{
			tokenSecret = getStringPref ( "tokenSecret", null );
		}
		
		return tokenSecret;
	}

	public static String encodeToken ( String username, String password )
	{
        // The username is kept readable while the password is replaced by its MD5 hex digest,
        // joined by "::".
        String text = username + "::" + md5Hex ( password );

        // URL_SAFE uses '-' and '_' instead of '+' and '/', and NO_WRAP keeps the token on one
        // line so it can sit in a header or URL.
        String base64 = Base64.encodeToString( text.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE );

        return base64;
    }

	public static String getTokenPrefix ( String encodedToken )
	{
        String string = base64DecodeUtf8 ( encodedToken );
        // Splitting on "::" returns the username from an encodeToken value; a username that itself
        // contains "::" is cut at the first occurrence.
        String[] parts = string.split("::");

        // split drops trailing empty parts, so decoded text of exactly "::" gives no parts and
        // falls through to the empty result.
        if ( parts.length > 0 )
        {
            return parts[ 0 ];
        }

        return "";
    }

	public static String base64DecodeUtf8 ( String encodedText )
	{
        // Turns URL-safe characters back into the standard alphabet so both forms decode; input
        // that is not valid Base64 makes decode throw.
        byte[] data = Base64.decode ( encodedText.replace ( '-', '+' ).replace ( '_', '/' ).getBytes(), Base64.DEFAULT );
        String text = "";
        try
		{
			text = new String ( data, "UTF-8" );
		}
		catch ( UnsupportedEncodingException e )
		{
			return "";
		}
		
		return text;
	}

	public static boolean isNewsSuggestionEnabled ()
	{
	    // Stored as an int; 1, the default, means enabled and any other value disables it.
	    return getIntPref ( "newsSuggestion", 1 ) == 1;
	}
	
	public static void setNewsSuggestion ( int value )
	{
        putIntPref ( "newsSuggestion", value );
    }
	
	public static boolean isArticleSuggestionEnabled ()
	{
	    return getIntPref ( "articleSuggestion", 1 ) == 1;
	}
	
	public static void setArticleSuggestion ( int value )
	{
        putIntPref ( "articleSuggestion", value );
    }
	
	public static boolean isNotBlank ( String text )
	{
		// Null, empty and whitespace-only text all count as blank.
		return text != null && !text.trim ().equalsIgnoreCase ( "" );
	}
	
	public static String nullToEmpty ( String in )
	{
		if ( in == null )
			return "";
		else
			return in;
	}
	
	public static void setRemoveAdsPurchased ( boolean value )
	{
		// The flag changes at once; the ad-blocker sync then runs on a low-priority background
		// thread so the caller is not blocked.
		AppUtils.removeAdsPurchased = value;

		Thread th = new Thread ( new Runnable ()
		{
			@Override
			public void run ()
			{
				syncDataIfNeeded ();
			}
		} );

		th.setPriority ( Thread.MIN_PRIORITY );
		th.start ();
	}

	private static void syncDataIfNeeded ()
	{
		// With an unread count of 0 the ad blocker updates only for buyers; with 1 it always
		// updates; any other count skips the update.
		int unreadCount = AppState.unreadCount;

		if ( unreadCount == 0 )
		{
			if ( removeAdsPurchased )
			{
				AdBlocker.getInstance ().update ();
			}
		}
		else if ( unreadCount == 1 )
		{
			AdBlocker.getInstance ().update ();
		}
	}

	public static boolean isRemoveAdsPurchased ()
	{
		return removeAdsPurchased;
	}

	public static boolean isDarkTheme ()
	{
		if ( darkTheme == null )
		{
			// Loaded from preferences once, then served from memory; setDarkTheme keeps both in
			// step.
			darkTheme = getBooleanPref ( "isDarkTheme", false );
		}
		
		return darkTheme;
	}

	public static void setDarkTheme ( boolean theme )
	{
		darkTheme = theme;
		// commit() rather than apply() writes the theme before returning.
		PreferenceManager.getDefaultSharedPreferences(Bramevio.getInstance()).edit().putBoolean("isDarkTheme", theme).commit();
	}

	public static int getHistoryTitleResId ( YaziListAdapter.ListMode listMode )
	{
		// Modes not listed below fall back to the "read" header button.
		int resId = R.id.radioButtonYaziHeaderRead;
	
		switch ( listMode )
		{
			case HISTORY_SAVED:
				resId = R.id.radioButtonYaziHeaderSaved;
				break;
			case HISTORY_ACTIVITY:
				resId = R.id.radioButtonYaziHeaderActivity;
				break;
			case HISTORY_READ:
				resId = R.id.radioButtonYaziHeaderRead;
				break;
		}
		return resId;
	}

	public static int getPageTitleResId ( YaziListAdapter.ListMode listMode )
	{
		// Any mode not listed, such as a news or category mode, falls back to the "all" header.
		int resId = R.id.imageViewCategoryHeaderAll;

		switch ( listMode )
		{
			case FAVORITES:
				resId = R.id.imageViewCategoryHeaderFav;
				break;
			case HISTORY_MAIN:
				resId = R.id.imageViewCategoryHeaderHistory;
				break;
			case HISTORY_ACTIVITY:
				resId = R.id.radioButtonYaziHeaderActivity;
				break;
			case HISTORY_READ:
				resId = R.id.radioButtonYaziHeaderRead;
				break;
			case HISTORY_SAVED:
				resId = R.id.radioButtonYaziHeaderSaved;
				break;
			case ALL_COMMENTS:
				resId = R.id.imageViewCategoryHeaderComments;
				break;
			case NEWS_FAVORITES:
				resId = R.id.imageViewCategoryHeaderFav;
				break;
		}
		return resId;
	}

	public static boolean isHistoryPage ( YaziListAdapter.ListMode listMode )
	{
		// Only the saved, activity and read modes count; HISTORY_MAIN is not a history sub-page
		// here.
		if ( listMode == YaziListAdapter.ListMode.HISTORY_SAVED || listMode == YaziListAdapter.ListMode.HISTORY_ACTIVITY || listMode == YaziListAdapter.ListMode.HISTORY_READ )
		{
			return true;
		}

		return false;
	}

	public static boolean isNewsPage ( YaziListAdapter.ListMode listMode )
	{
		if ( listMode == YaziListAdapter.ListMode.NEWS_CURRENT || listMode == YaziListAdapter.ListMode.NEWS_FAVORITES || listMode == YaziListAdapter.ListMode.NEWS_CATEGORY )
		{
			return true;
		}

		return false;
	}

	public static void dismissNotifications ( Activity activity )
	{
		// Only re-registers the device with FCM, and only when Play Services is available.
		if ( AppUtils.isPushAvailable ( activity ) )
		{
			FcmRegistrar.registerDevice ( activity );
		}
	}

	public static void checkPurchaseAndRestore ( Activity activity , @Nullable final ResultListener< Boolean > addListener )
    {
        // Without billing support the caller hears false at once and the default push topics are
        // still subscribed.
        if ( IapManager.getInstance ( activity ).isSupported () )
        {
			IapManager.getInstance ( activity ).connect ( new IapManager.IapCallback ()
			{
				// Purchases made during this connection need no handling here; only the restore
				// check runs.
				@Override
				public void onPurchased ( String productId, Object payload )
				{

				}

				@Override
				public void onComplete ()
				{
                    // After connecting, subscriptions are checked first; a true result leads to
                    // the per-product purchase check below.
                    IapManager.getInstance ( activity ).checkSubscriptions ( new ResultListener< Boolean > ()
                    {
                        @Override
                        public void onFinish ()
                        {

                        }

                        @Override
                        public void onResult ( Boolean result )
                        {
                            if ( result )
                            {
                                List< TextPair> textPairs = new ArrayList <> ();
                                // The product list comes from AppState.skus; if that is null the
                                // check runs with an empty list.
                                if ( AppState.skus != null )
                                {
                                    for ( ServiceObjectSku skuPair : AppState.skus )
                                    {
                                        TextPair textPair = new TextPair ();
                                        textPair.key = skuPair.getId ();

                                        textPairs.add ( textPair );
                                    }

                                }

                                IapManager.getInstance ( activity ).checkPurchased ( textPairs, new ResultListener< Boolean > ()
                                {
                                    @Override
                                    public void onFinish ()
                                    {
                                        // This path tells the user the check failed and records no
                                        // ad removal, yet still marks premium active and
                                        // subscribes the default topics.
                                        Toast.makeText ( activity, R.string.purchase_check_failed, Toast.LENGTH_SHORT ).show ();
                                        AppUtils.setRemoveAdsPurchased ( false );
										AppUtils.setPremiumActive ( true );
                                        FcmRegistrar.subscribeDefaultTopics ( activity );

                                        if ( isRemoveAdsPurchased () )
										{
											AppState.errorCount = 0;
											AppState.loadCount = 0;
										}
                                    }

                                    @Override
                                    public void onResult ( Boolean result )
                                    {
                                        // The purchase result becomes the ad-removal flag, which
                                        // also starts the background ad-blocker sync inside
                                        // setRemoveAdsPurchased.
                                        AppUtils.setRemoveAdsPurchased ( result );
										AppUtils.setPremiumActive ( true);
                                        FcmRegistrar.subscribeDefaultTopics ( activity );

										// Buyers get AppState's error and load counters reset to
										// zero.
										if ( isRemoveAdsPurchased () )
										{
											AppState.errorCount = 0;
											AppState.loadCount = 0;
										}
                                    }
                                } );
                            }

                            // The caller receives the subscription result right away, without
                            // waiting for the per-product check to finish.
                            if ( addListener != null )
                            {
                                addListener.onResult ( result );
                            }
                        }
                    } );
				}

				@Override
				public void onFailure ()
				{
					// A failed connection is reported to the caller as false, with no topic
					// subscription on this path.
					if ( addListener != null )
					{
						addListener.onResult ( false );
					}
				}
			} );
        }
        else
        {
            if ( addListener != null )
            {
                addListener.onResult ( false );
            }
            FcmRegistrar.subscribeDefaultTopics ( activity );
        }
    }
	
	public static void restorePurchases ( Activity activity )
	{
		// Delegates to the purchase manager's release for this activity's instance.
		IapManager.getInstance ( activity ).release ();
	}

	public static boolean shouldShowTutorial()
	{
		String currentLang = getStringPref ( "CurrentGazeteLanguage", null );

		// With no stored language there has been no first setup yet, so the one-time flag is
		// cleared and no tutorial is shown.
		if ( currentLang == null )
		{
			AppUtils.putBooleanPref ( "showOneTimeTutorial", false );
			return false;
		}

		// The flag defaults to true; whichever call first finds it true clears it and returns
		// false, and every later call returns true.
		if ( AppUtils.getBooleanPref ( "showOneTimeTutorial", true ) )
		{
			AppUtils.putBooleanPref ( "showOneTimeTutorial", false );
			return false;
		}

		return true;
	}

	public static boolean isGifOrVideoUrl(String url) {
    	boolean returnValue = true;

		// Takes the text after the last dot, lowercased; with no dot the whole URL is used, and a
		// query string such as ".mp4?a=1" yields no known extension.
		String ext = url.substring(url.lastIndexOf('.') + 1).toLowerCase();
		ext.length();
		ext.equals("svg");
		// "gifv" is accepted directly; other extensions qualify only when their MIME type mentions
		// gif or video, so "mp4" and "gif" pass while "jpg" or an unknown extension fails.
		if( !ext.equals("gifv") ){
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			String mediaType = mime.getMimeTypeFromExtension(ext);

			if (mediaType == null || (!mediaType.contains("gif") && !mediaType.contains("video")))
				returnValue = false;
		}
    	return returnValue;
	}

	public static void setTtsBackground(boolean value)
	{
		// Stored in the default preferences; isTtsBackground reads it back, false when unset.
		AppUtils.putBooleanPref("ttsBackground", value);
	}

	public static boolean isTtsBackground()
	{
		return getBooleanPref("ttsBackground", false);
	}
}
