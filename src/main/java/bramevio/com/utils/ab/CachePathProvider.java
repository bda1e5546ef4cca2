/*
 * Holds one static source for the cache directory's path, null until something assigns it.
 */
package bramevio.com.utils.ab;

/**
 * Where the app's cache directory is; the launch screen sets it before any network call.
 */
public class CachePathProvider {

    public interface PathSource {
        String get();
    }

    public static PathSource cachePath;
}
