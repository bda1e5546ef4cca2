/*
 * Plain holder pairing a success flag with a message.
 */
package bramevio.com.utils;

public class StatusResult {

    public boolean success;
    public String message;

    public StatusResult(boolean status, String message) {
        this.success = status;
        this.message = message;
    }
}
