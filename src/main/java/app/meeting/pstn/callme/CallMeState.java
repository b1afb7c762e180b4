/*
 * Parcelable states of the Call Me flow. None is a stateless singleton, and Initiated carries the
 * request parameters that were submitted. Each subclass writes its own parcel form and reads it
 * back through its CREATOR. Initiated takes its value equality and hash from its parameters alone.
 */
package app.meeting.pstn.callme;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeRequestParams;

import kotlin.jvm.internal.Intrinsics;

/**
 * Describes which step of the Call Me flow the user is currently on.
 */
public abstract class CallMeState implements Parcelable {

    /**
     * A readable state name set by each subclass; it is not written to the parcel, because each
     * subclass constructor sets it again.
     */
    public final String name;

    /**
     * A private constructor, so only the nested classes can extend this one.
     */
    private CallMeState(String name) {
        this.name = name;
    }

    public static final class None extends CallMeState {

        public None() {
            super("None");
        }

        /**
         * The shared None value; unparcelling returns this object instead of building a new one.
         */
        public static final None instance = new None();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes 1 as a presence marker; None has no other fields to write.
            dest.writeInt(1);
        }

        public static final Creator<app.meeting.pstn.callme.CallMeState.None> CREATOR = new NoneCreator();

        public static final class NoneCreator implements Parcelable.Creator<None> {
            @Override
            public None createFromParcel(Parcel parcel) {
                // A marker of 0 yields null, and any other value yields the singleton. A parcel
                // written by writeToParcel therefore always comes back as instance.
                return parcel.readInt() == 0 ? null : instance;
            }

            @Override
            public None[] newArray(int size) {
                return new None[size];
            }
        }

    }

    public static final class Initiated extends CallMeState {
        public static final Creator<app.meeting.pstn.callme.CallMeState.Initiated> CREATOR = new InitiatedCreator();
        /**
         * A mutable public field; changing it after the object is placed in a hash-based
         * collection changes its hash code.
         */
        public CallMeRequestParams callMeRequestParams;

        public Initiated(CallMeRequestParams callMeRequestParam) {
            super("Initiated");
            callMeRequestParams = callMeRequestParam;
        }

        @Override
        public String toString() {
            return "Initiated(callMeRequestParam=" + callMeRequestParams + ")";
        }

        @Override
        public int hashCode() {
            CallMeRequestParams callMeRequestParams = this.callMeRequestParams;
            // Null parameters hash to 0, matching the null-safe equals below.
            return callMeRequestParams != null ? callMeRequestParams.hashCode() : 0;
        }

        @Override
        public boolean equals(Object other) {
            // A same-reference check first; otherwise the other object must be an Initiated whose
            // parameters are equal, with null equal to null through areEqual.
            if (this != other) {
                if (other instanceof Initiated) {
                    Initiated that = (Initiated) other;
                    if (Intrinsics.areEqual(this.callMeRequestParams, that.callMeRequestParams)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable records the parameters' class along with their contents, so the
            // creator can rebuild them with a class loader.
            dest.writeParcelable(callMeRequestParams, flags);
        }

        public static final class InitiatedCreator implements Parcelable.Creator<Initiated> {
            @Override
            public Initiated createFromParcel(Parcel parcel) {
                // Initiated's class loader is used so the parameter class can be found when
                // reading back in the app's own process.
                return new Initiated(parcel.readParcelable(Initiated.class.getClassLoader()));
            }

            @Override
            public Initiated[] newArray(int size) {
                return new Initiated[size];
            }
        }
    }

}
