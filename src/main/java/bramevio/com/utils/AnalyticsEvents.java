/*
 * Names analytics events and passes them to AnalyticsHelper as Android Bundles. Callers give an
 * event name plus positional values to track or trackWithSource. For a known set of events,
 * trackWithSource maps those values to fixed parameter keys, and sendBundle turns the map into a
 * typed Bundle and logs it. When a source string is given for one of four events, a second, more
 * specific event is logged with the same parameters. initialize and shutdown only delegate to
 * AnalyticsHelper and keep no state of their own.
 */
package bramevio.com.utils;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsHelper;

public class AnalyticsEvents {

	// Source
	private static final String SOURCE_ARTICLE = "Event_Source_Article";
	/**
	 * These private names are used only as the second, source-specific event chosen in
	 * trackWithSource's source switch.
	 */
	private static final String SOURCE_NEWS = "Event_Source_News";
	private static final String SOURCE_BOOKMARK_ADD_PAGE = "Event_Source_Bookmark_Add_Page";
	private static final String SOURCE_BOOKMARK_ADD_MENU = "Event_Source_Bookmark_Add_Menu";
	private static final String SOURCE_BOOKMARK_REMOVE_PAGE = "Event_Source_Bookmark_Remove_Page";
	private static final String SOURCE_BOOKMARK_REMOVE_MENU = "Event_Source_Bookmark_Remove_Menu";

	// Property
	private static final String PROPERTY_ID = "Property_ID";
	/**
	 * Bundle keys that trackWithSource fills from the positional values array, so each event's
	 * argument order matters.
	 */
	private static final String PROPERTY_NAME = "Property_Name";
	private static final String PROPERTY_COUNTRY = "Property_Country";

	// Event
	public static final String ID_KEY = "ID";
	public static final String APP_ID_KEY = "AppID";
	public static final String ARTICLE_TYPE = "article";
	public static final String NEWS_TYPE = "news";
	public static final String MENU_SOURCE = "menu";
	public static final String PAGE_SOURCE = "page";

	/**
	 * Public event names passed as the event argument; events absent from trackWithSource's
	 * switches are logged with an empty bundle.
	 */
	public static final String ARTICLE_EVENT = "Event_Article";
	public static final String ARTICLE_HITS = "Event_Article_Hits";
	public static final String ARTICLE_SHARE = "Event_Article_Share";
	public static final String LOGO = "Event_Logo";
	public static final String ARTICLE_COMMENT = "Event_Article_Comment";
	public static final String COUNTRY = "Event_Country";
	public static final String ARTICLE_OPTIONS = "Event_Article_Options";
	public static final String CATEGORY = "Event_Category";
	public static final String ARTICLE_VOICE = "Event_Article_Voice";
	public static final String CATEGORY_ARTICLE = "Event_Category_Article";
	public static final String ARTICLE_VOICE_PLAY_PAUSE = "Event_News_Voice_Play_Pause";
	public static final String CATEGORY_NEWS = "Event_Category_News";
	public static final String ARTICLE_VOICE_BACKGROUND = "Event_Article_Voice_Background";
	public static final String SOURCE = "Event_Source";
	public static final String ARTICLE_VOICE_FORWARD = "Event_Article_Voice_Forward";
	public static final String SOURCE_BOOKMARK_ADD = "Event_Source_Bookmark_Add";
	public static final String ARTICLE_VOICE_REWIND = "Event_Article_Voice_Rewind";
	public static final String SOURCE_BOOKMARK_REMOVE = "Event_Source_Bookmark_Remove";
	public static final String ARTICLE_VOICE_SLOW = "Event_Article_Voice_Slow";
	public static final String AUTHOR_TAP = "Event_Author_Tap";
	public static final String ARTICLE_VOICE_FAST = "Event_Article_Voice_Fast";
	public static final String AUTHOR_FAV_ADD = "Event_Author_Fav_Add";
	public static final String ARTICLE_READABILITY = "Event_Article_Readability";
	public static final String AUTHOR_FAV_REMOVE = "Event_Author_Fav_Remove";
	public static final String AN_OPTIONS_COLOR = "Event_An_Options_Color";

	public static final String NEWS_EVENT = "Event_News";
	public static final String AN_OPTIONS_SIZE = "Event_An_Options_Size";
	public static final String NEWS_SHARE = "Event_News_Share";
	public static final String AN_OPTIONS_LINE_HEIGHT = "Event_An_Options_Line_Height";
	public static final String NEWS_OPTIONS = "Event_News_Options";
	public static final String AN_OPTIONS_FONT = "Event_An_Options_Font";
	public static final String NEWS_VOICE = "Event_News_Voice";
	public static final String NEWS_VOICE_PLAY_PAUSE = "Event_News_Voice_Play_Pause";
	public static final String NEWS_VOICE_BACKGROUND = "Event_News_Voice_Background";
	public static final String NEWS_VOICE_FORWARD = "Event_News_Voice_Forward";
	public static final String NEWS_VOICE_REWIND = "Event_News_Voice_Rewind";
	public static final String NEWS_VOICE_SLOW = "Event_News_Voice_Slow";
	public static final String NEWS_VOICE_FAST = "Event_News_Voice_Fast";
	public static final String NEWS_READABILITY = "Event_News_Readability";

	public static final String MAIN_TYPE_NEWS = "Event_Main_Type_News";
	public static final String MAIN_TYPE_AUTHORS = "Event_Main_Type_Authors";
	public static final String MAIN_TAB_ACTUAL = "Event_Main_Tab_Actual";
	public static final String MAIN_TAB_FAVORITES = "Event_Main_Tab_Favorites";
	public static final String MAIN_TAB_HOT = "Event_Main_Tab_Hot";
	public static final String MAIN_TAB_HISTORY = "Event_Main_Tab_History";
	public static final String MAIN_TAB_COMMENTS = "Event_Main_Tab_Comments";

	public static final String ARCHIVE_TAB_SAVED = "Event_Archive_Tab_Saved";
	public static final String ARCHIVE_TAB_ACTIVITY = "Event_Archive_Tab_Activity";
	public static final String ARCHIVE_TAB_READ = "Event_Archive_Tab_Read";
	public static final String ARCHIVE_HISTORY_REMOVE = "Event_Archive_History_Remove";

	public static final String ARTICLE_SAVED_ADD = "Event_Article_Saved_Add";
	public static final String ARTICLE_SAVED_REMOVE = "Event_Article_Saved_Remove";

	public static final String MENU_INFO = "Event_Menu_Info";
	public static final String MENU_NOTIFICATIONS = "Event_Menu_Notifications";
	public static final String MENU_DAY_NIGHT = "Event_Menu_Day_Night";
	public static final String MENU_READ_WITH_BRAMEVIO = "Event_Menu_Read_With_Bramevio";

	/**
	 * Only delegates to AnalyticsHelper; this class does no setup of its own.
	 */
	public static void initialize(Context context){
		AnalyticsHelper.setUserProperties(context);
	}

	public static void shutdown(Context context) {
		AnalyticsHelper.resetAnalytics(context);
	}

	/**
	 * A null source means exactly one event is logged, because the source switch in
	 * trackWithSource is skipped.
	 */
	public static void track(Context context, String event, Object... values) {

		trackWithSource(context, event, null, values);
	}

	/**
	 * Copies each map entry into the Bundle with a typed put, so Integer, String, Float and Double
	 * keep their types in the logged event.
	 */
	private static void sendBundle(Context context, String event, Map<String, Object> data) {

		Bundle bundle = new Bundle();

		for (Map.Entry<String, Object> entry : data.entrySet()) {

			if(entry.getValue() instanceof Integer) {
				bundle.putInt(entry.getKey(), (Integer) entry.getValue());
			} else if(entry.getValue() instanceof String) {
				bundle.putString(entry.getKey(), (String) entry.getValue());
			} else if(entry.getValue() instanceof Float) {
				bundle.putFloat(entry.getKey(), (Float) entry.getValue());
			} else if(entry.getValue() instanceof Double) {
				bundle.putDouble(entry.getKey(), (Double) entry.getValue());
			} else {
				// Any other type is stored as its string form, so Long 5 becomes "5", Boolean true
				// becomes "true" and a null value becomes "null".
				bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}

		AnalyticsHelper.logEvent(context, event, bundle);

	}

	/**
	 * Builds the parameter map, logs the event, and then may log a second event named after the
	 * source. A null event throws NullPointerException at the String switch. Passing fewer values
	 * than the case reads throws ArrayIndexOutOfBoundsException before anything is logged.
	 */
	public static void trackWithSource(Context context, String event, String source, Object... values) {

		Map<String, Object> data = new HashMap<>();

		// properties
		switch (event){
			// Id/name events expect values[0] as the id and values[1] as the name, for example (7,
			// "Sports") gives Property_ID=7 and Property_Name="Sports".
			case CATEGORY:
			case SOURCE_BOOKMARK_ADD:
			case AUTHOR_TAP:
			case AUTHOR_FAV_REMOVE:
			case AUTHOR_FAV_ADD:
			case SOURCE_BOOKMARK_REMOVE:
			case SOURCE:
				data.put(PROPERTY_ID, values[0]);
				data.put(PROPERTY_NAME, values[1]);
				break;

			case COUNTRY:
				// COUNTRY reads only values[0]; extra values are ignored.
				data.put(PROPERTY_COUNTRY, values[0]);
				break;

			case AN_OPTIONS_COLOR:
			case AN_OPTIONS_SIZE:
			case AN_OPTIONS_LINE_HEIGHT:
			case AN_OPTIONS_FONT:
				// Display option events record a single value under the name key, for example
				// ("serif") gives Property_Name="serif".
				data.put(PROPERTY_NAME, values[0]);
				break;
		}

		// event
		sendBundle(context, event, data);

		// source
		if (source != null) {
			// The same data map is sent again, so the specific event carries the same parameters
			// as the general one.
			switch (event){
				case CATEGORY:
					// Only an exact "article" match picks the article event; any other non-null
					// source, such as "news" or "menu", falls to the news event.
					if (source.equals(AnalyticsEvents.ARTICLE_TYPE)) {
						sendBundle(context, CATEGORY_ARTICLE, data);
					} else {
						sendBundle(context, CATEGORY_NEWS, data);
					}
					break;

				case SOURCE_BOOKMARK_ADD:
					// Only "page" selects the page variant; every other non-null source, including
					// unexpected strings, is logged as the menu variant.
					if (source.equals(AnalyticsEvents.PAGE_SOURCE)) {
						sendBundle(context, SOURCE_BOOKMARK_ADD_PAGE, data);
					} else {
						sendBundle(context, SOURCE_BOOKMARK_ADD_MENU, data);
					}
					break;

				case SOURCE_BOOKMARK_REMOVE:
					if (source.equals(AnalyticsEvents.PAGE_SOURCE)) {
						sendBundle(context, SOURCE_BOOKMARK_REMOVE_PAGE, data);
					} else {
						sendBundle(context, SOURCE_BOOKMARK_REMOVE_MENU, data);
					}
					break;

				case SOURCE:
					if (source.equals(AnalyticsEvents.ARTICLE_TYPE)) {
						sendBundle(context, SOURCE_ARTICLE, data);
					} else {
						sendBundle(context, SOURCE_NEWS, data);
					}
					break;

			}

		}

		data.clear();
	}
}
