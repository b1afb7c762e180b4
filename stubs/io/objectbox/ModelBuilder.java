// Stand-in for ObjectBox (in-memory; ObjectBox has no Arm native library served here).
package io.objectbox;

import java.nio.charset.StandardCharsets;

/**
 * Collects the schema (entities, properties, relations with their ids) and builds it as bytes for
 * BoxStoreBuilder; the in-memory stand-in reads its schema from the entity infos instead.
 */
public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();

    public ModelBuilder lastEntityId(int id, long uid) {
        model.append("lastEntityId ").append(id).append(' ').append(uid).append('\n');
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        model.append("lastIndexId ").append(id).append(' ').append(uid).append('\n');
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        model.append("lastRelationId ").append(id).append(' ').append(uid).append('\n');
        return this;
    }

    public EntityBuilder entity(String name) {
        model.append("entity ").append(name).append('\n');
        return new EntityBuilder();
    }

    /**
     * Encodes the calls as newline-separated UTF-8 text, unlike ObjectBox, whose ModelBuilder
     * produces a FlatBuffers model for its native library.
     */
    public byte[] build() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        public EntityBuilder id(int id, long uid) {
            model.append(" id ").append(id).append(' ').append(uid).append('\n');
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            model.append(" lastPropertyId ").append(id).append(' ').append(uid).append('\n');
            return this;
        }

        public EntityBuilder flags(int flags) {
            model.append(" flags ").append(flags).append('\n');
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            model.append(" property ").append(name).append(' ').append(type).append('\n');
            return new PropertyBuilder();
        }

        public PropertyBuilder property(String name, String targetEntityName, String virtualTarget, int type) {
            model.append(" property ").append(name).append(' ').append(targetEntityName).append(' ')
                    .append(virtualTarget).append(' ').append(type).append('\n');
            return new PropertyBuilder();
        }

        public EntityBuilder relation(String name, int id, long uid, int targetEntityId, long targetEntityUid) {
            model.append(" relation ").append(name).append(' ').append(id).append(' ').append(uid).append(' ')
                    .append(targetEntityId).append(' ').append(targetEntityUid).append('\n');
            return this;
        }

        public ModelBuilder entityDone() {
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) {
            model.append("  id ").append(id).append(' ').append(uid).append('\n');
            return this;
        }

        public PropertyBuilder flags(int flags) {
            model.append("  flags ").append(flags).append('\n');
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            model.append("  indexId ").append(id).append(' ').append(uid).append('\n');
            return this;
        }
    }
}
