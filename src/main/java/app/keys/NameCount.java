/*
 * Immutable pair of a name and an integer count. The @NonNull on the name is only an annotation,
 * with no runtime check here.
 */
package app.keys;

import androidx.annotation.NonNull;

public final class NameCount {
    private final String name;
    private final int count;

    public NameCount(@NonNull String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
