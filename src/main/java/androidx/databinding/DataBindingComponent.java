package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler writes for each app: it has no
 * binding adapters to hand on.
 */
public interface DataBindingComponent {
}
