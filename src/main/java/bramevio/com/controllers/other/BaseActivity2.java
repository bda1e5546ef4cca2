package bramevio.com.controllers.other;

/**
 * Base of the screens that host fragments of their own.
 */
public class BaseActivity2 extends BaseActivity {
}
