/*
 * Jackson fills these public fields directly, on top of the inherited activity fields; keys the
 * server leaves out stay null.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A comment in the comments list, with the article it was written on: its title, newspaper and
 * author names, and the ids of the article (yid), author (yz) and newspaper (gz).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectCommentMain extends ServiceObjectYaziActivity {
    public String title;
    public String gazete;
    public String yazar;
    public String yid;
    public String yz;
    public String gz;
}
