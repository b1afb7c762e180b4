/*
 * Describes the database schema for ten entity types and hands it to ObjectBox. getModel builds
 * the schema byte array: it first declares the highest entity, index and relation ids in use, then
 * runs one buildEntity method per entity. Each of those methods adds the entity's properties and
 * relations, each keyed by a small model id plus a long uid. builder() wraps that byte array in a
 * BoxStoreBuilder and registers each entity's metadata singleton. The caller then finishes
 * configuring that builder and builds the store from it.
 */
package com.pelvatix.messaging.core.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Every buildEntity method follows the same order: open the entity by name, set its own (id,
     * uid), declare its highest property (id, uid), add the properties, and close with entityDone.
     */
    private static void buildEntityAttachmentEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AttachmentEntity");
        // The lastPropertyId pair (14, 6772680463655166997) repeats subTitle's pair exactly. A new
        // property must take id 15 with a fresh uid, and this declaration must be raised to match
        // it.
        entityBuilder.id(1, 8585492230013082342L).lastPropertyId(14, 6772680463655166997L);
        // In every entity here the primary key is a property named "id" with model id 1 and
        // flags(1).
        entityBuilder.property("id", 6).id(1, 206578025519519579L).flags(1);
        entityBuilder.property("msgId", 6).id(2, 749132214238902412L);
        entityBuilder.property("createdTime", 6).id(3, 889021084832581656L).flags(2);
        entityBuilder.property("updatedTime", 6).id(4, 4215357490291304687L).flags(2);
        entityBuilder.property("size", 6).id(5, 2705018528682417943L);
        // The second argument is the library's property type code. In RestoreQueueEntity, whose
        // Java types are shown in RestoreQueueEntity_, 9 goes with String, 6 with long or Long,
        // and 5 with int or Integer.
        entityBuilder.property("mimeType", 9).id(6, 471804946270216924L);
        entityBuilder.property("localImgUrl", 9).id(7, 8825790462791311366L);
        entityBuilder.property("serverImgUrl", 9).id(8, 404639923931940403L);
        entityBuilder.property("thumbnailUri", 9).id(9, 7313551326732262291L);
        entityBuilder.property("duration", 6).id(10, 555009737808662219L).flags(2);
        entityBuilder.property("height", 5).id(11, 2676103000705414899L).flags(2);
        entityBuilder.property("width", 5).id(12, 1360358829978287031L).flags(2);
        entityBuilder.property("title", 9).id(13, 7651449590133384066L);
        entityBuilder.property("subTitle", 9).id(14, 6772680463655166997L);
        entityBuilder.entityDone();
    }

    private static void buildEntityConversationEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ConversationEntity");
        // Property ids run up to 22, so lastPropertyId names notificationType's pair. The
        // properties below are not added in id order (19, 22, 21, 17, 18, 20); the ids, not the
        // order, identify them.
        entityBuilder.id(2, 6165812288488033689L).lastPropertyId(22, 5632378355930771374L);
        // An entity-level flags(1) call is made only for ConversationEntity, MessageEntity,
        // MessageReportEntity and UploadQueueEntity.
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1985392995703443154L).flags(1);
        entityBuilder.property("type", 5).id(2, 6030242358943403010L).flags(2);
        // serverId takes flags 2080 plus its own index (id, uid); serverId in MessageEntity and
        // UserProfileEntity use the same flag value. Index ids are numbered across the whole
        // model, from 1 here up to 10 on draftMessageId.
        entityBuilder.property("serverId", 9).id(3, 5564687954916167386L).flags(2080).indexId(1, 2376905863299564415L);
        entityBuilder.property("time", 6).id(4, 4524221986706088557L);
        entityBuilder.property("serverCreatedTime", 6).id(5, 8061176696517996478L);
        entityBuilder.property("serverUpdatedTime", 6).id(6, 7039183771372577577L);
        entityBuilder.property("unread", 6).id(7, 6340622938090464123L);
        entityBuilder.property("name", 9).id(8, 777475285390342727L);
        entityBuilder.property("avatar", 9).id(9, 9217555351323303751L);
        entityBuilder.property("avatarUrlChecksum", 6).id(10, 7410133226416805656L).flags(2);
        entityBuilder.property("background", 9).id(11, 6465979508458673355L);
        entityBuilder.property("backgroundUrlChecksum", 6).id(12, 9208461697206199567L).flags(2);
        entityBuilder.property("snippet", 9).id(13, 7357299899631648959L);
        entityBuilder.property("mute", 1).id(14, 7320020462393606526L).flags(2);
        entityBuilder.property("disabled", 1).id(15, 364755802104760243L).flags(2);
        entityBuilder.property("restored", 5).id(16, 5241885219403293634L).flags(2);
        entityBuilder.property("description", 9).id(19, 392581440309193283L);
        entityBuilder.property("notificationType", 5).id(22, 5632378355930771374L).flags(2);
        entityBuilder.property("isEditableChannel", 1).id(21, 103742707153553686L).flags(2);
        // The four-argument form adds a to-one: the stored id property, the target entity's name,
        // the relation field's name and type code 11. Every to-one in this model has flags 1544
        // and its own index id.
        entityBuilder.property("lastMessageId", "MessageEntity", "lastMessage", 11).id(17, 7644506533267288970L).flags(1544).indexId(2, 2636896729828753258L);
        entityBuilder.property("creatorId", "UserProfileEntity", "creator", 11).id(18, 3646417409511073430L).flags(1544).indexId(3, 4021006846925724640L);
        entityBuilder.property("draftMessageId", "MessageEntity", "draftMessage", 11).id(20, 4724498228549476631L).flags(1544).indexId(10, 3542323151104130655L);
        // A relation's arguments are its (id, uid) followed by the target entity's (id, uid). Both
        // members and admins target entity 9 with UserProfileEntity's uid, which is the uid set in
        // buildEntityUserProfileEntity.
        entityBuilder.relation("members", 1, 4034559306858632507L, 9, 349097197032535259L);
        entityBuilder.relation("admins", 2, 8973119602377220421L, 9, 349097197032535259L);
        entityBuilder.entityDone();
    }

    private static void buildEntityDownloadQueueEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DownloadQueueEntity");
        entityBuilder.id(3, 3704234072268679483L).lastPropertyId(6, 612515158725470908L);
        entityBuilder.property("id", 6).id(1, 7811651106762593025L).flags(1);
        entityBuilder.property("type", 5).id(2, 3958519362404457764L).flags(2);
        entityBuilder.property("referenceId", 6).id(3, 4477626800048372238L);
        entityBuilder.property("url", 9).id(4, 2231947875796051475L);
        entityBuilder.property("retryCount", 5).id(5, 933792238594343460L);
        entityBuilder.property("priority", 5).id(6, 612515158725470908L);
        entityBuilder.entityDone();
    }

    private static void buildEntityLinkEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LinkEntity");
        // LinkEntity is added fourth but has entity id 10, the highest, which is why getModel
        // declares lastEntityId as this same pair.
        entityBuilder.id(10, 1228178187061892913L).lastPropertyId(11, 6677261728765547747L);
        entityBuilder.property("id", 6).id(1, 6468819855425811042L).flags(1);
        entityBuilder.property("url", 9).id(2, 3526885307968789357L);
        entityBuilder.property("title", 9).id(3, 7904917070157702810L);
        entityBuilder.property("description", 9).id(4, 3276616520968101167L);
        entityBuilder.property("imageUrl", 9).id(5, 2175595634298193293L);
        entityBuilder.property("contentType", 9).id(6, 7314632400374034659L);
        entityBuilder.property("responseCode", 5).id(9, 7198374657253417246L);
        entityBuilder.property("lastUpdate", 6).id(7, 3572643529067245278L);
        entityBuilder.property("lastRead", 6).id(8, 3446534860718072722L);
        entityBuilder.property("retryCount", 5).id(10, 306638731526055605L);
        entityBuilder.property("hasError", 1).id(11, 6677261728765547747L);
        entityBuilder.entityDone();
    }

    private static void buildEntityMessageEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MessageEntity");
        // Property ids 1 to 24 are all used, and lastPropertyId names hasLinks's pair.
        entityBuilder.id(4, 3903390642773494776L).lastPropertyId(24, 710105885791211972L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1232635000995195225L).flags(1);
        entityBuilder.property("serverId", 9).id(2, 4594579700136514640L).flags(2080).indexId(4, 8994941741460462086L);
        entityBuilder.property("type", 5).id(3, 2356530012215676659L).flags(2);
        entityBuilder.property("clientMsgId", 9).id(4, 622047662799607740L);
        entityBuilder.property("read", 5).id(5, 3332360883409373077L).flags(2);
        entityBuilder.property("status", 5).id(6, 6711194642081610911L).flags(2);
        entityBuilder.property("time", 6).id(7, 7993155106514198714L).flags(2);
        entityBuilder.property("createdTime", 6).id(8, 9103395799976157181L).flags(2);
        entityBuilder.property("updatedTime", 6).id(9, 4278671808520353616L).flags(2);
        entityBuilder.property("subject", 9).id(10, 6983950047647128001L);
        entityBuilder.property("text", 9).id(11, 4066868282690437950L);
        entityBuilder.property("inbound", 1).id(12, 8906624679518880329L).flags(2);
        entityBuilder.property("meetingId", 9).id(13, 3673031370417601205L);
        entityBuilder.property("meetingLink", 9).id(14, 4894942719270613057L);
        entityBuilder.property("meetingPasscode", 9).id(15, 7841775201071849948L);
        entityBuilder.property("meetingStartTime", 6).id(16, 8109143830779452815L).flags(2);
        entityBuilder.property("meetingEndTime", 6).id(17, 5616425259322091406L).flags(2);
        entityBuilder.property("draft", 1).id(23, 1981052355679303981L).flags(2);
        // eventIds is the only property in the model with type code 30.
        entityBuilder.property("eventIds", 30).id(21, 1971390443492554480L).flags(2);
        entityBuilder.property("eventData", 9).id(22, 3897845002349494204L);
        entityBuilder.property("hasLinks", 1).id(24, 710105885791211972L);
        entityBuilder.property("syncSource", 5).id(18, 8271010528247718193L).flags(2);
        entityBuilder.property("fromId", "UserProfileEntity", "from", 11).id(19, 7958304256199585642L).flags(1544).indexId(5, 7265897314754648011L);
        entityBuilder.property("conversationId", "ConversationEntity", "conversation", 11).id(20, 1780904167995714299L).flags(1544).indexId(6, 7018748038208863290L);
        // "to" targets UserProfileEntity (9), "attachments" targets AttachmentEntity (1) and
        // "reports" targets MessageReportEntity (5), each by that entity's id and uid. Relation id
        // 5 is the highest, matching lastRelationId in getModel.
        entityBuilder.relation("to", 3, 3730126616467344302L, 9, 349097197032535259L);
        entityBuilder.relation("attachments", 4, 3504994187269309762L, 1, 8585492230013082342L);
        entityBuilder.relation("reports", 5, 4328528254896834159L, 5, 8769093728383446972L);
        entityBuilder.entityDone();
    }

    private static void buildEntityMessageReportEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MessageReportEntity");
        entityBuilder.id(5, 8769093728383446972L).lastPropertyId(4, 7608738759742823011L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 86664749520861541L).flags(1);
        entityBuilder.property("time", 6).id(2, 7954330971307029389L).flags(2);
        entityBuilder.property("report", 5).id(3, 279020042936377721L).flags(2);
        entityBuilder.property("addressId", "UserProfileEntity", "address", 11).id(4, 7608738759742823011L).flags(1544).indexId(7, 3927555692600971812L);
        entityBuilder.entityDone();
    }

    private static void buildEntityRestoreQueueEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RestoreQueueEntity");
        entityBuilder.id(6, 2684689635466794732L).lastPropertyId(7, 2885148970475447837L);
        entityBuilder.property("id", 6).id(1, 7119149872370625306L).flags(1);
        entityBuilder.property("action", 5).id(2, 7249280645411898302L).flags(2);
        entityBuilder.property("serverId", 9).id(3, 7125058970771427302L);
        entityBuilder.property("priority", 6).id(4, 4089902628331394149L);
        entityBuilder.property("retryCount", 5).id(5, 5063790934390234053L);
        entityBuilder.property("count", 5).id(6, 3785857230816931147L).flags(2);
        entityBuilder.property("lastMsgTime", 6).id(7, 2885148970475447837L).flags(2);
        entityBuilder.entityDone();
    }

    private static void buildEntitySendQueueEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SendQueueEntity");
        entityBuilder.id(7, 5301219037969770046L).lastPropertyId(7, 8372380506399389111L);
        entityBuilder.property("id", 6).id(1, 6990668748328456981L).flags(1);
        entityBuilder.property("referenceId", 6).id(2, 7682026754946459456L);
        entityBuilder.property("type", 5).id(3, 7000262675736064954L).flags(2);
        entityBuilder.property("priority", 5).id(4, 3474559577189353175L);
        entityBuilder.property("retryCount", 5).id(5, 6174356598303522985L);
        entityBuilder.property("data", 9).id(6, 5900261357486189009L).flags(2);
        entityBuilder.property("clientMsgId", 9).id(7, 8372380506399389111L);
        entityBuilder.entityDone();
    }

    private static void buildEntityUploadQueueEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UploadQueueEntity");
        entityBuilder.id(8, 1025781105831019853L).lastPropertyId(10, 845346703676786332L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7235929559501610707L).flags(1);
        entityBuilder.property("type", 5).id(2, 7989287648784679673L).flags(2);
        entityBuilder.property("messageId", 6).id(3, 383308376143582223L);
        entityBuilder.property("uploadServerUrl", 9).id(4, 8516004253342350236L);
        entityBuilder.property("uploadUrlCreationTime", 6).id(5, 6852605634773777926L).flags(2);
        entityBuilder.property("downloadUrl", 9).id(6, 5408599482283369641L);
        entityBuilder.property("isCancelled", 1).id(7, 1198493487102499799L);
        entityBuilder.property("retryCount", 5).id(8, 2222316625328027846L);
        entityBuilder.property("priority", 5).id(9, 1204325433265470208L);
        // The to-one targets AttachmentEntity under the relation name referenceId, while its
        // stored id property is named referenceIdId.
        entityBuilder.property("referenceIdId", "AttachmentEntity", "referenceId", 11).id(10, 845346703676786332L).flags(1544).indexId(8, 7942250157308341147L);
        entityBuilder.entityDone();
    }

    private static void buildEntityUserProfileEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserProfileEntity");
        // Entity id 9 and this uid are what the members, admins and to relations use to point at
        // user profiles.
        entityBuilder.id(9, 349097197032535259L).lastPropertyId(6, 3781275861851770208L);
        entityBuilder.property("id", 6).id(1, 3250137687146214623L).flags(1);
        entityBuilder.property("serverId", 9).id(2, 7911750833938127590L).flags(2080).indexId(9, 3797328526610216448L);
        entityBuilder.property("bjUserId", 6).id(3, 5904632183161239966L);
        entityBuilder.property("firstName", 9).id(4, 1670558493267993250L);
        entityBuilder.property("lastName", 9).id(5, 2415207675782502984L);
        entityBuilder.property("status", 5).id(6, 3781275861851770208L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * There is exactly one builder.entity call for each of the ten entities built in getModel. An
     * entity added to the model without a matching call here would have no registered metadata or
     * cursor factory.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder( getModel());
        builder.entity(AttachmentEntity_.__INSTANCE);
        builder.entity(ConversationEntity_.__INSTANCE);
        builder.entity(DownloadQueueEntity_.__INSTANCE);
        builder.entity(LinkEntity_.__INSTANCE);
        builder.entity(MessageEntity_.__INSTANCE);
        builder.entity(MessageReportEntity_.__INSTANCE);
        builder.entity(RestoreQueueEntity_.__INSTANCE);
        builder.entity(SendQueueEntity_.__INSTANCE);
        builder.entity(UploadQueueEntity_.__INSTANCE);
        builder.entity(UserProfileEntity_.__INSTANCE);
        return builder;
    }

    /**
     * The three last-id declarations must name the highest pair in use: entity 10 is LinkEntity,
     * index 10 is draftMessageId's index, and relation 5 is MessageEntity's reports. Adding an
     * entity, index or relation means raising the matching declaration with its new pair.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(10, 1228178187061892913L);
        modelBuilder.lastIndexId(10, 3542323151104130655L);
        modelBuilder.lastRelationId(5, 4328528254896834159L);
        buildEntityAttachmentEntity(modelBuilder);
        buildEntityConversationEntity(modelBuilder);
        buildEntityDownloadQueueEntity(modelBuilder);
        buildEntityLinkEntity(modelBuilder);
        buildEntityMessageEntity(modelBuilder);
        buildEntityMessageReportEntity(modelBuilder);
        buildEntityRestoreQueueEntity(modelBuilder);
        buildEntitySendQueueEntity(modelBuilder);
        buildEntityUploadQueueEntity(modelBuilder);
        buildEntityUserProfileEntity(modelBuilder);
        // build() turns everything added above into the byte array that builder() passes to the
        // BoxStoreBuilder constructor.
        return modelBuilder.build();
    }
}
