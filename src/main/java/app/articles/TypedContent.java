/*
 * Serializable wrapper that pairs an untyped content object with a ContentType tag. Both are fixed
 * at construction, so a reader checks getType before casting getContent.
 */
package app.articles;

import java.io.Serializable;

public class TypedContent implements Serializable {

    public static enum ContentType {
        UNKNOWN,
        YAZAR,
        GAZETE,
        YAZI,
        HABER_KATEGORI,
        GAZETE_KATEGORI,
        HABER,
        HABER_KAYNAK,
        YAZAR_YORUM
    }

    /**
     * The field is typed as Object, so serializing the wrapper works only when the runtime content
     * object is itself Serializable.
     */
    private final Object content;
    private final ContentType type;

    /**
     * Neither argument is checked for null.
     */
    public TypedContent( ContentType type, Object content) {
        this.type = type;
        this.content = content;
    }

    public Object getContent() {
        return content;
    }

    public ContentType getType() {
        return type;
    }
}
