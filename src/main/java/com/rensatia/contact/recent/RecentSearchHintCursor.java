/*
 * Writes a RecentSearchHint entity into the ObjectBox store through a native cursor handle, and
 * supplies instances of this cursor through a factory. put reads each property from the entity and
 * gives a null value the property id 0 so that value is left out. It then sends the values in
 * three collect calls, which must run in this order on the same handle. The first call opens the
 * record, the second adds more strings, and the last carries the key and completes the write.
 * Property ids come from the RecentSearchHint_ metadata, and the key the store returns is assigned
 * back to the entity.
 */
package com.rensatia.contact.recent;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for entity {@link RecentSearchHint}.
 */
public final class RecentSearchHintCursor extends Cursor<RecentSearchHint> {
    // Property IDs used when collecting values.
    public static final int descId = RecentSearchHint_.desc.id;
    public static final int imageId = RecentSearchHint_.image.id;
    public static final int searchKeyId = RecentSearchHint_.searchKey.id;
    public static final int subjectTypeId = RecentSearchHint_.subjectType.id;
    public static final int selectedTabId = RecentSearchHint_.selectedTab.id;
    public static final int timeId = RecentSearchHint_.time.id;
    public static final int titleId = RecentSearchHint_.title.id;
    public static final int fileUrlId = RecentSearchHint_.fileUrl.id;
    public static final int mimeTypeId = RecentSearchHint_.mimeType.id;
    public static final int channelIdId = RecentSearchHint_.channelId.id;

    /**
     * put writes these two long properties with their ids on every call and does no null check, so
     * every record stores a value for them.
     */
    public static final int subjectIdId = RecentSearchHint_.subjectId.id;
    public static final int messageConversationIdId = RecentSearchHint_.messageConversationId.id;
    /**
     * The remaining ids belong to nullable boxed properties, and put replaces each of them with 0
     * when its value is null.
     */
    public static final int defaultImageIdId = RecentSearchHint_.defaultImageId.id;
    public static final int archivedId = RecentSearchHint_.archived.id;
    public static final int joinedId = RecentSearchHint_.joined.id;
    public static final int privateChannelId = RecentSearchHint_.privateChannel.id;

    public static final RecentSearchHint_.IdGetterImpl idGetter = RecentSearchHint_.idGetter;

    @Override
    public long getId(RecentSearchHint recentSearchHint) {
        // Delegates to the shared id getter, which returns the entity's recentSearchId.
        return idGetter.getId(recentSearchHint);
    }

    @Override
    public long put(RecentSearchHint recentSearchHint) {
        String desc = recentSearchHint.getDesc();
        // A null string gets property id 0 and a null value, which makes the collect call skip it.
        // For example, a hint with no desc writes no desc field.
        int __id1 = desc != null ? descId : 0;
        String image = recentSearchHint.getImage();
        int __id2 = image != null ? imageId : 0;
        String searchKey = recentSearchHint.getSearchKey();
        int __id3 = searchKey != null ? searchKeyId : 0;
        String subjectType = recentSearchHint.getSubjectType();
        int __id4 = subjectType != null ? subjectTypeId : 0;

        // Opens the write with PUT_FLAG_FIRST and key 0, because only the final call supplies the
        // key.
        Cursor.collect400000(cursor, 0, Cursor.PUT_FLAG_FIRST,
                __id1, __id1 != 0 ? desc : null,
                __id2, __id2 != 0 ? image : null,
                __id3, __id3 != 0 ? searchKey : null,
                __id4, __id4 != 0 ? subjectType : null);

        String selectedTab = recentSearchHint.getSelectedTab();
        int __id5 = selectedTab != null ? selectedTabId : 0;
        String time = recentSearchHint.getTime();
        int __id6 = time != null ? timeId : 0;
        String title = recentSearchHint.getTitle();
        int __id7 = title != null ? titleId : 0;
        String fileUrl = recentSearchHint.getFileUrl();
        int __id8 = fileUrl != null ? fileUrlId : 0;
        // This middle call passes no flags and adds to the same pending record.
        Cursor.collect400000(cursor, 0, 0,
                __id5, __id5 != 0 ? selectedTab : null,
                __id6, __id6!= 0 ? time : null,
                __id7, __id7 != 0 ? title : null,
                __id8, __id8 != 0 ? fileUrl : null);

        String mimeType = recentSearchHint.getMimeType();
        int __id9 = mimeType != null ? mimeTypeId : 0;
        String channelId = recentSearchHint.getChannelId();
        int __id10 = channelId != null ? channelIdId : 0;

        Integer defaultImageId = recentSearchHint.getDefaultImageId();
        int defaultImageIdId_ = defaultImageId != null ? defaultImageIdId : 0;
        Boolean archived = recentSearchHint.getArchived();
        int archivedId_ = archived != null ? archivedId : 0;
        Boolean joined = recentSearchHint.getJoined();
        int joinedId_ = joined != null ? joinedId : 0;
        Boolean privateChannel = recentSearchHint.getPrivateChannel();
        int privateChannelId_ = privateChannel != null ? privateChannelId : 0;

        // The last call passes the entity's current key with PUT_FLAG_COMPLETE and returns the key
        // the store used. Pairs of 0 and null fill slots this entity does not use. The &&
        // short-circuit and the ternary on defaultImageId unbox a value only when its id is
        // non-zero, so a null Boolean or Integer never throws. For example, archived == null gives
        // id 0 and value 0, and archived == TRUE gives archivedId and 1.
        long recentSearchId = Cursor.collect313311(cursor, recentSearchHint.getRecentSearchId(), Cursor.PUT_FLAG_COMPLETE,
                __id9, __id9 != 0 ? mimeType : null,
                __id10, __id10 != 0 ? channelId : null,
                0, null,
                0, null,
                subjectIdId, recentSearchHint.getSubjectId(),
                messageConversationIdId, recentSearchHint.getMessageConversationId(),
                defaultImageIdId_, defaultImageIdId_ != 0 ? defaultImageId : 0,
                archivedId_, archivedId_ != 0 && archived ? 1 : 0,
                joinedId_, joinedId_ != 0 && joined ? 1 : 0,
                privateChannelId_, privateChannelId_ != 0 && privateChannel ? 1 : 0,
                0, 0,0, 0);
        // Writing the key back means a later put of the same object updates this record instead of
        // adding a new one.
        recentSearchHint.setRecentSearchId(recentSearchId);
        return recentSearchId;
    }

    public RecentSearchHintCursor(Transaction tx, long cursor, BoxStore boxStore){
        super(tx,cursor, RecentSearchHint_.__INSTANCE, boxStore);
    }

    /**
     * Factory for {@link RecentSearchHintCursor} instances.
     */
    @Internal
    public static final class CursorFactoryImpl implements CursorFactory<RecentSearchHint> {
        public CursorFactoryImpl() {
        }

        @Override
        public Cursor<RecentSearchHint> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Wraps the given transaction and native cursor handle for this entity.
            return new RecentSearchHintCursor(tx, cursor, boxStore);
        }
    }
}
