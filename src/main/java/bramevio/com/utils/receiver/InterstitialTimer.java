/*
 * Declares an empty final class with no members.
 */
package bramevio.com.utils.receiver;

public final class InterstitialTimer {
}
