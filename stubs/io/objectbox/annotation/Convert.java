// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the converter that turns a field into the stored type. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Convert {
    Class<?> converter();

    Class<?> dbType();
}
