/*
 * Extends ServiceObjectYazi with emoji and comment int values. An instance is either bound from
 * JSON or built from an existing item by the static factory.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectUserActivity extends ServiceObjectYazi {

    private int comment;

    private int emoji;

    /**
     * Copies a fixed set of properties through the given item's getters, from ID to isYazarFav,
     * then sets emoji and comment. Any ServiceObjectYazi property not in that list keeps its
     * default. The argument must not be null, or the first getID call throws a
     * NullPointerException.
     */
    public static ServiceObjectUserActivity fromServiceObjectYazi(
            ServiceObjectYazi serviceObjectYazi, int emoji, int comment) {
        ServiceObjectUserActivity t = new ServiceObjectUserActivity();
        t.setID(serviceObjectYazi.getID());
        t.setYazar(serviceObjectYazi.getYazar());
        t.setYid(serviceObjectYazi.getYid());
        t.setGazete(serviceObjectYazi.getGazete());
        t.setFavicon(serviceObjectYazi.getFavicon());
        t.setGid(serviceObjectYazi.getGid());
        t.setTitle(serviceObjectYazi.getTitle());
        t.setDscr(serviceObjectYazi.getDscr());
        t.setTarih(serviceObjectYazi.getTarih());
        t.setLang(serviceObjectYazi.getLang());

        t.setTeaser(serviceObjectYazi.getTeaser());
        t.setTotal(serviceObjectYazi.getTotal());
        t.setFloor(serviceObjectYazi.getFloor());
        t.setReadtime(serviceObjectYazi.getReadtime());
        t.setYazarFav(serviceObjectYazi.isYazarFav());

        t.emoji = emoji;
        t.comment = comment;
        return t;
    }

    public int getComment() {
        return comment;
    }

    public int getEmoji() {
        return emoji;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setEmoji(int emoji) {
        this.emoji = emoji;
    }

}
