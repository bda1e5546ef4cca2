/*
 * Holds one tutorial entry: an image URL, a text and two boolean flags. The flags are filled
 * through setLangSelection and setFavSelection and read back through getIsLangSelection and
 * getIsFavSelection. Both flags are false unless set.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectTutorial {

    String imgUrl;
    String text;
    boolean isLangSelection;
    boolean isFavSelection;

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean getIsFavSelection() {
        return isFavSelection;
    }

    public boolean getIsLangSelection() {
        return isLangSelection;
    }

    public String getText() {
        return text;
    }

    public void setFavSelection(boolean favSelection) {
        isFavSelection = favSelection;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLangSelection(boolean langSelection) {
        isLangSelection = langSelection;
    }


    public void setText(String text) {
        this.text = text;
    }
}
