/*
 * Holds one closed-caption text with value equality: two instances are equal when their message
 * strings are equal, and the hash is the message's hash, or 0 if the field was later set to null.
 */
package app.captions.pubnub;

public final class CCMessage {
    public String message;

    public CCMessage(String message) {
        // Null is rejected here, but the public field can still be reassigned afterward.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CCMessage) {
                CCMessage cCMessage = (CCMessage) obj;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.message, cCMessage.message)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String message = this.message;
        if (message != null) {
            return message.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "CCMessage(message=" + this.message + ")";
    }
}
