// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox.query;

import java.util.AbstractList;
import java.util.List;

/** The result list of Query.findLazy (the stand-in holds the found objects directly). */
public class LazyList<E> extends AbstractList<E> {
    private final List<E> objects;

    LazyList(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }
}
