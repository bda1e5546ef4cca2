package bramevio.com.utils;

/**
 * Value holder class to set/get a value at runtime. This works for any
 * data type (it uses generics).
 *
 */

public class ValueHolder<T> {

    /**
     * Mutable box, useful for writing a value from inside a lambda or anonymous class.
     */
    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

}
