/*
 * Member-less marker annotation for fields, kept at runtime so reflection can detect it.
 */
package bramevio.com.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMarker {

}
