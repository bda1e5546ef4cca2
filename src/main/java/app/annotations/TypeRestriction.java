/*
 * Runtime meta-annotation that is placed on other annotation types and lists the classes they
 * allow, with an empty list by default.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeRestriction {

  Class<?>[] allowedTypes() default {};
}
