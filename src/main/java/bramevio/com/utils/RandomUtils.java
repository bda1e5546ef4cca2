/*
 * A Random whose randomInt draws from 0 to Integer.MAX_VALUE - 1, so it never returns a negative
 * number.
 */
package bramevio.com.utils;

import java.util.Random;

/**
 * Random numbers: notification request codes and the weighted pick of an ad.
 */
public class RandomUtils extends Random {

    public int randomInt() {
        return nextInt(Integer.MAX_VALUE);
    }
}
