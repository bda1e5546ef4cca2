package bramevio.com.service.objects.response;

/**
 * Marks what the left pane lists as a source to read from: a newspaper, a category or a news
 * source.
 */
public interface IServiceObjectCategory {
}
