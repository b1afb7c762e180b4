// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.internal;

import io.objectbox.relation.ToOne;

public interface ToOneGetter<SOURCE, TARGET> {
    ToOne<TARGET> getToOne(SOURCE object);
}
