/*
 * Value object for one DAM assets request: the token, leader, enterprise, owner, paging cursor and
 * tag passed to getDamAssetsForRequest. AssetsPageHandler rewrites its cursor between pages, so
 * its equality and hash code change as paging advances. equals, hashCode and toString all cover
 * the same seven fields.
 */
package app.dam;

import kotlin.jvm.internal.Intrinsics;

public final class DamMeetingDetails {

    public final String damToken;
    public final String leaderId;
    public final String enterpriseId;
    public String ownerId;
    public String ownerType;
    /**
     * Paging cursor for the next request; AssetsPageHandler overwrites it with each non-blank
     * cursor a response returns.
     */
    public String cursor;
    public final String tag;

    /**
     * Rejects null, so the cursor can be replaced through this setter but never cleared.
     */
    public final void setCursor(String cursor) {
        Intrinsics.checkParameterIsNotNull(cursor, "<set-?>");
        this.cursor = cursor;
    }

    public DamMeetingDetails(String damToken, String leaderId, String enterpriseId, String ownerId, String ownerType, String cursor, String tag, int defaults) {
        // Bit 0x40 of defaults selects the default tag; otherwise the tag argument is used.
        String resolvedTag;
        // Example: defaults 0x40 or 0x41 ignores the tag argument and uses the default tag, while
        // defaults 0 keeps the passed tag; no other bit of defaults is read.
        if ((defaults & 0x40) != 0) {
            resolvedTag = "custom_telehealth_resource";
        } else {
            resolvedTag = tag;
        }
        Intrinsics.checkParameterIsNotNull(damToken, "damToken");
        Intrinsics.checkParameterIsNotNull(leaderId, "leaderId");
        Intrinsics.checkParameterIsNotNull(enterpriseId, "enterpriseId");
        Intrinsics.checkParameterIsNotNull(ownerId, "ownerId");
        Intrinsics.checkParameterIsNotNull(ownerType, "ownerType");
        Intrinsics.checkParameterIsNotNull(cursor, "cursor");
        // Throws when bit 0x40 of defaults is clear and the passed tag is null.
        Intrinsics.checkParameterIsNotNull(resolvedTag, "tag");
        this.damToken = damToken;
        this.leaderId = leaderId;
        this.enterpriseId = enterpriseId;
        this.ownerId = ownerId;
        this.ownerType = ownerType;
        this.cursor = cursor;
        this.tag = resolvedTag;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance gives true; otherwise another type or any differing field gives false,
        // with each field compared null-safely.
        if (this != other) {
            if (other instanceof DamMeetingDetails) {
                DamMeetingDetails details = (DamMeetingDetails)other;
                if (Intrinsics.areEqual(this.damToken, details.damToken) && Intrinsics.areEqual(this.leaderId, details.leaderId) && Intrinsics.areEqual(this.enterpriseId, details.enterpriseId) && Intrinsics.areEqual(this.ownerId, details.ownerId) && Intrinsics.areEqual(this.ownerType, details.ownerType) && Intrinsics.areEqual(this.cursor, details.cursor) && Intrinsics.areEqual(this.tag, details.tag)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Each field's hash, 0 for null, is added to the running result before multiplying by 31;
        // e.g. with every field null the result is 0.
        int result = (this.damToken != null ? this.damToken.hashCode() : 0) * 31;
        result = (result + (this.leaderId != null ? this.leaderId.hashCode() : 0)) * 31;
        result = (result + (this.enterpriseId != null ? this.enterpriseId.hashCode() : 0)) * 31;
        result = (result + (this.ownerId != null ? this.ownerId.hashCode() : 0)) * 31;
        result = (result + (this.ownerType != null ? this.ownerType.hashCode() : 0)) * 31;
        result = (result + (this.cursor != null ? this.cursor.hashCode() : 0)) * 31;
        return result + (this.tag != null ? this.tag.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DAMMeetingDetails(damToken="
                + this.damToken
                + ", leaderId="
                + this.leaderId
                + ", enterpriseId="
                + this.enterpriseId
                + ", ownerId="
                + this.ownerId
                + ", ownerType="
                + this.ownerType
                + ", cursor="
                + this.cursor
                + ", tag="
                + this.tag
                + ")";
    }
}
