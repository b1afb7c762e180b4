// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.annotation.apihint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks members meant for generated code only. */
@Retention(RetentionPolicy.CLASS)
public @interface Internal {
}
