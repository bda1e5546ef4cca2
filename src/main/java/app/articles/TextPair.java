/*
 * Mutable public key and value string pair, with no validation or equality logic.
 */
package app.articles;

public class TextPair {
    public String key;
    public String value;
}
