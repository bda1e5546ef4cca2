/*
 * Runtime-retained annotations: Plugin marks a type, and its nested Marker and MethodOptions mark
 * methods. MethodOptions carries an optional name and an inline flag that defaults to false.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Plugin {

    /**
     * Runtime retention lets reflection find it on methods.
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface Marker {}

    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface MethodOptions {
        String name() default "";

        boolean inline() default false;
    }

}
