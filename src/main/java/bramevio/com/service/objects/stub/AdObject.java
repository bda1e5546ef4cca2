/*
 * Holds one Ad behind a getter and setter. Ad is a mutable record of an id, an integer type and
 * five colour strings. createAd only builds an empty Ad, and that Ad is kept only after it is
 * passed to setAd.
 */
package bramevio.com.service.objects.stub;

public class AdObject {

    private Ad ad;

    /**
     * Returns a new Ad with every string null and ad_type 0. It does not touch the held field, so
     * getAd keeps returning null until setAd is called.
     */
    public Ad createAd() {
        return new Ad();
    }

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    /**
     * The fields have package access, so classes in this package can set them without the setters.
     * Each getter and setter only reads or assigns its field.
     */
    public static class Ad {

        String ad_id;
        int ad_type;
        String color_bg;
        String color_desc;
        String color_gazete;
        String color_title;
        String color_yazar;

        public String getAd_id() {
            return ad_id;
        }

        public int getAd_type() {
            return ad_type;
        }

        public String getColor_bg() {
            return color_bg;
        }

        public String getColor_desc() {
            return color_desc;
        }

        public String getColor_gazete() {
            return color_gazete;
        }

        public String getColor_title() {
            return color_title;
        }

        public String getColor_yazar() {
            return color_yazar;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public void setAd_type(int ad_type) {
            this.ad_type = ad_type;
        }

        public void setColor_bg(String color_bg) {
            this.color_bg = color_bg;
        }

        public void setColor_desc(String color_desc) {
            this.color_desc = color_desc;
        }

        public void setColor_gazete(String color_gazete) {
            this.color_gazete = color_gazete;
        }

        public void setColor_title(String color_title) {
            this.color_title = color_title;
        }

        public void setColor_yazar(String color_yazar) {
            this.color_yazar = color_yazar;
        }
    }
}
