/*
 * Describes the RecentSearchHint entity to ObjectBox. It holds one Property object per stored
 * field, plus the id property, the names, the numeric entity id, the cursor factory and the id
 * getter. The store reads these through the EntityInfo methods, and RecentSearchHintCursor reads
 * the property ids and the id getter directly when it writes. All values are static, built once at
 * class initialisation in textual order.
 */
package com.rensatia.contact.recent;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity {@link RecentSearchHint}. Can be used for QueryBuilder and for referencing DB names.
 */
public final class RecentSearchHint_ implements EntityInfo<RecentSearchHint> {

    /**
     * This must be declared before the properties, because each Property constructor receives it.
     * Java initialises static fields in textual order, so declaring it lower would pass null to
     * those constructors.
     */
    public final static RecentSearchHint_ __INSTANCE = new RecentSearchHint_();

    /**
     * The arguments are the entity info, the ordinal, the property id, the Java type and the name.
     * This property also takes an id flag set to true and a database name, and it is the only
     * property marked as the id.
     */
    public final static io.objectbox.Property<RecentSearchHint> recentSearchId = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "recentSearchId", true, "recentSearchId");
    public final static io.objectbox.Property<RecentSearchHint> desc = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "desc");
    public final static io.objectbox.Property<RecentSearchHint> image = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "image");
    public final static io.objectbox.Property<RecentSearchHint> searchKey = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "searchKey");
    public final static io.objectbox.Property<RecentSearchHint> subjectId = new io.objectbox.Property<>(__INSTANCE, 4, 5, long.class, "subjectId");
    public final static io.objectbox.Property<RecentSearchHint> subjectType = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "subjectType");
    public final static io.objectbox.Property<RecentSearchHint> selectedTab = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "selectedTab");
    public final static io.objectbox.Property<RecentSearchHint> messageConversationId = new io.objectbox.Property<>(__INSTANCE, 7, 8, long.class, "messageConversationId");
    public final static io.objectbox.Property<RecentSearchHint> time = new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "time");
    public final static io.objectbox.Property<RecentSearchHint> title = new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "title");
    /**
     * From here on the property ids no longer match the ordinals: id 11 is skipped here, and 14
     * and 15 later. For example, fileUrl has ordinal 10 but id 12. The cursor uses the id values,
     * not the ordinals.
     */
    public final static io.objectbox.Property<RecentSearchHint> fileUrl = new io.objectbox.Property<>(__INSTANCE, 10, 12, String.class, "fileUrl");
    public final static io.objectbox.Property<RecentSearchHint> mimeType = new io.objectbox.Property<>(__INSTANCE, 11, 13, String.class, "mimeType");
    public final static io.objectbox.Property<RecentSearchHint> channelId = new io.objectbox.Property<>(__INSTANCE, 12, 16, String.class, "channelId");
    /**
     * The cursor stores the three Boolean properties as 1 or 0, and leaves them out when they are
     * null.
     */
    public final static io.objectbox.Property<RecentSearchHint> archived = new io.objectbox.Property<>(__INSTANCE, 13, 17, Boolean.class, "archived");
    public final static io.objectbox.Property<RecentSearchHint> joined = new io.objectbox.Property<>(__INSTANCE, 14, 18, Boolean.class, "joined");
    public final static io.objectbox.Property<RecentSearchHint> privateChannel = new io.objectbox.Property<>(__INSTANCE, 15, 19, Boolean.class, "privateChannel");
    public final static io.objectbox.Property<RecentSearchHint> defaultImageId = new io.objectbox.Property<>(__INSTANCE, 16, 20, Integer.class, "defaultImageId");

    /**
     * The properties are listed in ordinal order, 0 to 16, so each property's ordinal equals its
     * index here. The array must also come after the property fields, or some entries would still
     * be null when it is built.
     */
    public final static io.objectbox.Property<RecentSearchHint>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            recentSearchId,
            desc,
            image,
            searchKey,
            subjectId,
            subjectType,
            selectedTab,
            messageConversationId,
            time,
            title,
            fileUrl,
            mimeType,
            channelId,
            archived,
            joined,
            privateChannel,
            defaultImageId
    };

    /**
     * Same object as recentSearchId, returned by getIdProperty.
     */
    public final static io.objectbox.Property<RecentSearchHint> __ID_PROPERTY = recentSearchId;

    @SuppressWarnings("unchecked")
    @Override
    public io.objectbox.Property<RecentSearchHint>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<RecentSearchHint> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @SuppressWarnings("unchecked")
    public final static Class<RecentSearchHint> __ENTITY_CLASS = RecentSearchHint.class;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * The entity name "RecentSearchHint".
     */
    @SuppressWarnings("unchecked")
    public final static String __ENTITY_NAME = "RecentSearchHint";

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        // Returns the same text as the entity name.
        return __DB_NAME;
    }

    /**
     * Numeric entity id that getEntityId reports to the store.
     */
    public final static int __ENTITY_ID = 5;

    /** See {@link #__ENTITY_NAME} */
    public final static String __DB_NAME = "RecentSearchHint";

    @SuppressWarnings("unchecked")
    @Override
    public io.objectbox.Property<RecentSearchHint> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Single shared factory that creates RecentSearchHintCursor instances for this entity.
     */
    public final static CursorFactory<RecentSearchHint> __CURSOR_FACTORY = new RecentSearchHintCursor.CursorFactoryImpl();
    @SuppressWarnings("unchecked")
    @Override
    public CursorFactory<RecentSearchHint> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /** Internal usage only. Used by generated code. */
    @Internal
    @SuppressWarnings("unchecked")
    public final static RecentSearchHint_.IdGetterImpl idGetter = new RecentSearchHint_.IdGetterImpl();

    @SuppressWarnings("unchecked")
    @Override
    public IdGetter<RecentSearchHint> getIdGetter() {
        return idGetter;
    }

    /** Internal usage only. Used by generated code. */
    @Internal
    public static final class IdGetterImpl implements IdGetter<RecentSearchHint> {

        @Override
        public long getId(RecentSearchHint object) {
            // Returns the key stored in the entity; the cursor's getId relies on it.
            return object.getRecentSearchId();
        }
    }


}
