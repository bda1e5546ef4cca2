/*
 * Subclasses supply the seven string getters. getTotal and getTimestamp default to 0 and may be
 * overridden by subclasses that carry those values.
 */
package bramevio.com.service.objects.response;

import java.io.Serializable;

import bramevio.com.service.objects.stub.AdObject;

/**
 * Common face of every list item (article, news, ad slot): the identifying strings the lists and
 * the detail screen show. Serializable so an item can travel in an Intent or Bundle.
 */
public abstract class ServiceObjectBase extends AdObject implements Serializable {

    public abstract String getGazete();

    public abstract String getGidS();

    public abstract String getIDS();

    public abstract String getTarih();

    public abstract String getTitle();

    public abstract String getYazar();

    public abstract String getYidS();

    /** The ranking count (hits) the lists order by; 0 where an item has none. */
    public int getTotal() {
        // Not abstract, so subclasses without a count need not implement it.
        return 0;
    }

    /** When the item was published; 0 where an item has none. */
    public long getTimestamp() {
        // Same pattern as getTotal: subclasses without a publish time inherit 0.
        return 0;
    }
}
