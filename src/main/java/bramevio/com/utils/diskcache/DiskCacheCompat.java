package bramevio.com.utils.diskcache;

/**
 * Compatibility interface for disk cache of {@link java.io.File Files}.
 */
public interface DiskCacheCompat extends DiskCache {
}
