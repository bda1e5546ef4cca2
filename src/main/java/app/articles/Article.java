/*
 * Serializable article record extending AdObject, holding public text fields, two long timestamps,
 * an author, and the media width and height.
 */
package app.articles;

import java.io.Serializable;

import bramevio.com.service.objects.stub.AdObject;

public class Article extends AdObject implements Serializable{

    public String title;
    public String description;
    public String summary;
    public String category;
    public String link;
    public String thumbnailUrl;
    public String imageUrl;
    public long publishedAt;
    public long updatedAt;
    public String author;

    public int width,height;
}
