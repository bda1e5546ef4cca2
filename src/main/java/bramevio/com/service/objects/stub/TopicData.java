/*
 * A serializable topic item whose JSON form is only a type code "y" and a topic string "t". The
 * display fields data1, data2 and image, and the init flag, are skipped by Jackson. Items built by
 * the constructor from an author or news-source object get their display fields at once. Items
 * decoded from JSON get them later from the static init, which splits the dotted topic string and
 * looks up the newspaper, author or source in the local database. The init flag stops repeat
 * lookups, and equals compares only topic strings.
 */
package bramevio.com.service.objects.stub;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import bramevio.com.R;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.FieldMarker;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicData implements Serializable {
    /**
     * Values for type. DEFAULT and SEPERATOR items keep a raw string as their topic and are
     * complete at once. Of the others, only YAZAR and KAYNAK get display fields filled by the
     * constructor or by init.
     */
    public static final int DEFAULT = -1;
    public static final int SEPERATOR = -2;
    public static final int YAZAR = 0;
    public static final int HABER = 1;
    public static final int KAYNAK = 2;
    public static final int COMMENT = 3;
    public static final int SUBLIST_START = 4;
    public static final String NEWS_SUGGESTIONS = "newsSuggestions";
    public static final String ARTICLE_SUGGESTIONS = "articleSuggestions";
    /**
     * Holds the resource id number written as decimal text, not the text of the plural resource.
     */
    public static final String SUGGESTIONS_SEPERATOR = String.valueOf(R.plurals.suggestions_separator);
    public static final String NOTIFICATIONS_SEPERATOR = String.valueOf(R.plurals.notifications_separator);

    /**
     * True once the display fields are filled. init checks it first and returns at once.
     */
    @JsonIgnore
    @FieldMarker
    public boolean init = false;

    @JsonProperty("y")
    @SerializedName("y")
    public int type;

    @JsonProperty("t")
    @SerializedName("t")
    public String topic;

    @JsonIgnore
    @FieldMarker
    public String data1;

    @JsonIgnore
    @FieldMarker
    public String data2;

    @JsonIgnore
    @FieldMarker
    public String image;


    /**
     * Fills the display fields from the topic of an item that arrived with only type and topic;
     * item.topic must be non-null. A topic with no dot, or a HABER or COMMENT item, is left with
     * init still false, so every later call repeats the split. If a lookup returns null, init also
     * stays false and the next call tries again.
     */
    public static void init(Context context, TopicData item) {
        if (item.init)
            return;
        String[] parts = item.topic.split("\\.");
        if (parts.length > 1)
            switch (item.type) {
                case HABER:
                    break;
                case KAYNAK:
                    // For "newssource.42" this looks up source id "42", the form the constructor
                    // writes.
                    ServiceObjectNewsSources source = BramevioDbHelper.getInstance(context).getNewsSource(parts[1]);
                    if (source != null) {
                        item.data1 = source.getName();
                        item.data2 = "";
                        item.image = AppConstants.ApiUrls.NEWS_ICON_SMALL_URL + source.getId() + ".png";
                        item.init = true;
                    }
                    break;
                case COMMENT:
                    break;
                case YAZAR:
                    // "author.7.315" gives newspaper key "7" and author key "315". A topic with
                    // only two parts skips both lookups.
                    if (parts.length > 2) {
                        boolean gazeteFound = false;
                        boolean yazarFound = false;
                        ServiceObjectGazete gazete = BramevioDbHelper.getInstance(context).getGazete(parts[1]);
                        if (gazete != null) {
                            item.data2 = gazete.getGazete();
                            gazeteFound = true;
                        }

                        ServiceObjectYazar yazar = BramevioDbHelper.getInstance(context).getYazar(parts[2]);
                        if (yazar != null) {
                            item.data1 = yazar.getYazar();
                            // The image URL uses the author key taken from the topic, which
                            // matches the getID value the constructor appends.
                            item.image = AppConstants.ApiUrls.YAZI_IMAGE_100_URL + parts[2];
                            yazarFound = true;
                        }

                        // Only complete once both the newspaper and the author are known
                        if (gazeteFound && yazarFound) {
                            item.init = true;
                        }
                    }
                    break;
            }
    }

    public TopicData() {
    }

    @Override
    public boolean equals(Object o) {
        // Only an object of exactly this class is compared by topic. A subclass or any other
        // object falls back to Object's identity check.
        if (o.getClass() == TopicData.class)
            return topic.equals(((TopicData) o).topic);
        else return super.equals(o);
    }

    /**
     * The source's runtime class must match the type: a String for DEFAULT and SEPERATOR, an
     * author for YAZAR, a news source for KAYNAK. A null source gives an empty topic with init
     * false. Any other type, such as HABER, also gets an empty topic.
     */
    public TopicData(int type, Object source) {
        this.type = type;
        if (source == null) {
            topic = "";
            return;
        }

        switch (type) {
            case DEFAULT:
            case SEPERATOR:
                topic = (String) source;
                init = true;
                break;
            case YAZAR:
                ServiceObjectYazar yazar = (ServiceObjectYazar) source;
                // Written as "author.<gid>.<id>" so init can split it back into newspaper and
                // author keys.
                topic = "author." + yazar.getGid() + "." + yazar.getID();
                data1 = yazar.getYazar();
                data2 = yazar.getGazete();
                image = AppConstants.ApiUrls.YAZI_IMAGE_100_URL + yazar.getID();
                init = true;
                break;
            case KAYNAK:
                ServiceObjectNewsSources kaynak = (ServiceObjectNewsSources) source;
                topic = "newssource." + kaynak.getId();
                data1 = kaynak.getName();
                data2 = "";
                image = AppConstants.ApiUrls.NEWS_ICON_SMALL_URL + kaynak.getId() + ".png";
                init = true;
                break;
            default:
                topic = "";
                break;
        }
    }
}
