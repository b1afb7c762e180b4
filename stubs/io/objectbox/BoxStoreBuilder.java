// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Builds a store for the registered entities; its data is kept per directory (files dir + name). */
public class BoxStoreBuilder {
    private final byte[] model;
    private final List<EntityInfo<?>> entities = new ArrayList<>();
    private Object context;
    private String name = "objectbox";

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Object context) {
        this.context = context;
        return this;
    }

    public BoxStoreBuilder name(String name) {
        this.name = name;
        return this;
    }

    public BoxStore build() {
        File base = context instanceof Context ? new File(((Context) context).getFilesDir(), "objectbox") : new File("objectbox");
        return new BoxStore(new File(base, name).getAbsolutePath(), entities);
    }
}
