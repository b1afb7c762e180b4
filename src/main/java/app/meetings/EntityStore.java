/*
 * Generic store contract for one entity type: single-entry writes, bulk replace and delete, and an
 * RxJava stream of all entries.
 */
package app.meetings;

import java.util.ArrayList;
import java.util.List;

public interface EntityStore<T > {
    void insert(T entry);

    void update(T entry);

    void replaceAll(ArrayList<T> entries);

    void remove(T entry);

    void deleteAll();

    io.reactivex.Observable<List<T>> observeAll();
}
