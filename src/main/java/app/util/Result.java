/*
 * A result type with four states: Idle, Loading, Success carrying a value, and Error carrying a
 * message and throwable. Idle and Loading each have a shared INSTANCE and no payload. Success and
 * Error have value-based equals and hashCode and readable toString output.
 */
package app.util;

import app.util.text.TextHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result<T> {
    /**
     * No equals override, so two Idle objects are equal only when they are the same object.
     */
    public static final class Idle extends Result {
        public static final Idle INSTANCE = new Idle();
        public Idle() {
            super(null);
        }
    }

    public static final class Loading extends Result {
        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super(null);
        }
    }

    /**
     * Two Success objects are equal when their values are both null or equal by equals; a null
     * value hashes to 0.
     */
    public static final class Success<R> extends Result<R> {
        public final R value;

        public Success(R value) {
            super(null);
            this.value = value;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o instanceof Success) {
                Success success = (Success) o;
                if (Intrinsics.areEqual(this.value, success.value)) {
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            R r = this.value;
            if (r != null) {
                return r.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            StringBuilder sb = TextHelper.newBuilderWith("SUCCESS(value=");
            sb.append(this.value);
            sb.append(")");
            // For a value of 5 this prints SUCCESS(value=5).
            return sb.toString();
        }
    }

    /**
     * Equality needs both the message and the throwable to match, each compared with null-safe
     * equality.
     */
    public static final class Error extends Result {
        public final String message;
        public final Throwable throwable;

        public Error(String message, Throwable throwable) {
            super(null);
            this.message = message;
            this.throwable = throwable;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o instanceof Error) {
                Error error = (Error) o;
                if (Intrinsics.areEqual(this.message, error.message) && Intrinsics.areEqual(this.throwable, error.throwable)) {
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            String message = this.message;
            int throwableHash = 0;
            // The message hash is multiplied by 31 and the throwable hash is added. For example, a
            // message hashing to 2 and a throwable hashing to 5 give 2*31+5=67, and both null give
            // 0.
            int hashCode = (message != null ? message.hashCode() : 0) * 31;
            Throwable throwable = this.throwable;
            if (throwable != null) {
                throwableHash = throwable.hashCode();
            }
            return hashCode + throwableHash;
        }

        @Override
        public String toString() {
            StringBuilder sb = TextHelper.newBuilderWith("ERROR(message=");
            sb.append(this.message);
            sb.append(", throwable=");
            sb.append(this.throwable);
            sb.append(")");
            return sb.toString();
        }
    }

    public Result() {
    }

    /**
     * The marker argument is ignored; subclasses pass null just to pick this constructor.
     */
    public Result(DefaultConstructorMarker constructorMarker) {
        this();
    }
}
