/*
 * Declares a final class UtilityHolder that has no members.
 */
package bramevio.com.utils;

public final class UtilityHolder {
}
