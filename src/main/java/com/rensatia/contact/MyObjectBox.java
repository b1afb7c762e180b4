/*
 * Builds the store's schema for four entity types (call logs, contacts, favorites and recent
 * search hints) and gives it to a store builder. builder() first turns the schema into bytes
 * through getModel(), passes them to a new BoxStoreBuilder, and then registers each entity's
 * metadata instance so the store can map Java objects to stored records. The ids written in
 * getModel() have to agree with those held by each metadata class; for example, CallLogEntity_
 * declares entity id 4, the same id given to CallLogEntity here.
 */
package com.rensatia.contact;

import com.rensatia.contact.calllogs.CallLogEntity_;
import com.rensatia.contact.favorites.FavoritesContact_;
import com.rensatia.contact.model.Contact_;
import com.rensatia.contact.recent.RecentSearchHint_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Returns the builder without building it, so a caller can add more settings before opening
     * the store. The four entity() registrations match the four entities described in getModel().
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(CallLogEntity_.__INSTANCE);
        builder.entity(Contact_.__INSTANCE);
        builder.entity(FavoritesContact_.__INSTANCE);
        builder.entity(RecentSearchHint_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each id below is a pair of a small sequential id and a long uid. The "last" calls record
        // the highest pair assigned so far: entities up to 6, indexes up to 3 and no relations. A
        // newly added entity, index or property has to take a number above these, and the matching
        // last value must be raised with it.
        modelBuilder.lastEntityId(6, 7392691297964823913L);
        modelBuilder.lastIndexId(3, 5619302777102753636L);
        modelBuilder.lastRelationId(0, 0L);

        // region CallLogEntity
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CallLogEntity");
        // This lastPropertyId pair repeats the one given to pageNumber below, which is the highest
        // property id in this entity.
        entityBuilder.id(4, 4683418839684784715L).lastPropertyId(16, 900220271469681216L);
        // The second argument is a type code. Compared with the Java types in CallLogEntity_, 9 is
        // used for String fields, 6 for the long id, 1 for booleans and 5 for the int pageNumber.
        entityBuilder.property("id", 6).id(1, 768433578454880388L).flags(1);
        // callId is the only property in this entity that gets an index (index id 2), and its
        // flags differ from those of the other string properties.
        entityBuilder.property("callId", 9).id(2, 5629182418747713422L).flags(34848).indexId(2, 5256658572080503217L);
        entityBuilder.property("callerIdNumber", 9).id(3, 835039126305147756L);
        entityBuilder.property("callerIdName", 9).id(4, 1836575528548613623L);
        entityBuilder.property("calleeIdNumber", 9).id(5, 7621029375527303935L);
        entityBuilder.property("calleeIdName", 9).id(6, 8470535559806550636L);
        entityBuilder.property("statusText", 9).id(7, 2120894083978348665L);
        entityBuilder.property("startTime", 9).id(8, 5284980710679237430L);
        entityBuilder.property("duration", 9).id(9, 1808388099153407968L);
        entityBuilder.property("outbound", 1).id(10, 2296930715212804765L);
        entityBuilder.property("header", 9).id(11, 3934157233172373049L);
        entityBuilder.property("datetimeTextGmt", 9).id(12, 3067585039592917670L);
        entityBuilder.property("profilePic", 9).id(13, 6081724327519594160L);
        entityBuilder.property("token", 9).id(14, 6487280524972464591L);
        entityBuilder.property("read", 1).id(15, 650847537322572293L);
        entityBuilder.property("pageNumber", 5).id(16, 900220271469681216L);
        entityBuilder.entityDone();
        // endregion

        // region Contact
        entityBuilder = modelBuilder.entity("Contact");
        // Property ids here skip 13 and are not listed in numeric order; fullName has 17 but sits
        // between lastName (4) and phone (5). A property is tied to its stored data by its id
        // pair, not by its position or by an unbroken sequence.
        entityBuilder.id(1, 891275299021326230L).lastPropertyId(21, 6907212180165177087L);
        entityBuilder.property("email", 9).id(1, 2426409386031110509L);
        entityBuilder.property("firstName", 9).id(2, 58915199556181744L);
        entityBuilder.property("id", 6).id(3, 6829081428462604950L).flags(129);
        entityBuilder.property("lastName", 9).id(4, 4352357711590035812L);
        entityBuilder.property("fullName", 9).id(17, 9083049929368254268L);
        entityBuilder.property("phone", 9).id(5, 1907203937606549004L);
        entityBuilder.property("uri", 9).id(6, 2195971494593116090L);
        entityBuilder.property("username", 9).id(7, 7522468091144921189L);
        entityBuilder.property("timeZone", 9).id(8, 2830801575397878626L);
        entityBuilder.property("company", 9).id(9, 6449564199637169539L);
        entityBuilder.property("title", 9).id(10, 143406792491488689L);
        entityBuilder.property("profilePictureUrl", 9).id(11, 5037954492403701551L);
        entityBuilder.property("languageCode", 9).id(12, 137102424464125081L);
        entityBuilder.property("address", 9).id(14, 1985888603582374659L);
        entityBuilder.property("availabilityStatus", 9).id(15, 915211017215087773L);
        entityBuilder.property("socialStatus", 9).id(16, 1658145811804618838L);
        entityBuilder.property("socialStatusEmoji", 9).id(18, 3297684393439942133L);
        entityBuilder.property("socialStatusExpiryTime", 9).id(19, 1457784560487605342L);
        entityBuilder.property("messagingProvisioned", 1).id(20, 6300276975621285579L);
        entityBuilder.property("callingProvisioned", 1).id(21, 6907212180165177087L);
        entityBuilder.entityDone();
        // endregion

        // region FavoritesContact
        entityBuilder = modelBuilder.entity("FavoritesContact");
        // Only property id 1 is declared, but lastPropertyId is 4, so a new property here would
        // start at id 5.
        entityBuilder.id(2, 5999450608813600371L).lastPropertyId(4, 5444496529725916081L);
        entityBuilder.property("id", 6).id(1, 407273124126651863L).flags(129);
        entityBuilder.entityDone();
        // endregion

        // region RecentSearchHint
        entityBuilder = modelBuilder.entity("RecentSearchHint");
        // This entity's id property is recentSearchId rather than id. Its property ids jump over
        // 11, 14 and 15, and the next new property would take 21.
        entityBuilder.id(5, 7687499799324192502L).lastPropertyId(20, 2434631644317308381L);
        entityBuilder.property("recentSearchId", 6).id(1, 3186496402518621471L).flags(1);
        entityBuilder.property("desc", 9).id(2, 8739833847270268383L);
        entityBuilder.property("image", 9).id(3, 7350820667792153800L);
        entityBuilder.property("searchKey", 9).id(4, 4626236217198623598L);
        entityBuilder.property("subjectId", 6).id(5, 2005297935426078167L);
        entityBuilder.property("subjectType", 9).id(6, 1850519478026594992L);
        entityBuilder.property("selectedTab", 9).id(7, 3841072519815524005L);
        entityBuilder.property("messageConversationId", 6).id(8, 6952295068960537898L);
        entityBuilder.property("time", 9).id(9, 3700926404546338126L);
        entityBuilder.property("title", 9).id(10, 563053086181862902L);
        entityBuilder.property("fileUrl", 9).id(12, 2770985696286820063L);
        entityBuilder.property("mimeType", 9).id(13, 5205149922765480198L);
        entityBuilder.property("channelId", 9).id(16, 8073264542786378801L);
        entityBuilder.property("archived", 1).id(17, 5412584556975212357L).flags(2);
        entityBuilder.property("joined", 1).id(18, 3552237931191315301L).flags(2);
        entityBuilder.property("privateChannel", 1).id(19, 2600387544085280357L).flags(2);
        entityBuilder.property("defaultImageId", 5).id(20, 2434631644317308381L).flags(2);
        entityBuilder.entityDone();
        // endregion

        return modelBuilder.build();
    }

}
