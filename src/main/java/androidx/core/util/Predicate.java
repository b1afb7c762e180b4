/*
 * A functional interface whose one abstract method, test, gives a boolean for a value, plus
 * default and static helpers that combine or build such tests.
 */
package androidx.core.util;

import android.annotation.SuppressLint;

import java.util.Objects;

@SuppressLint({ "UnknownNullness" })
public interface Predicate<T> {

  @SuppressLint({ "MissingNullability" })
  default Predicate<T> negate() {
    return new g(this);
  }
  @SuppressLint({ "MissingNullability" })
  default Predicate<T> or(@SuppressLint({ "MissingNullability" }) Predicate<? super T> other) {
    // Rejects a null argument when the composite is built, not later when it is tested.
    Objects.requireNonNull(other);
    return new d(this, other);
  }

  @SuppressLint({ "MissingNullability" })
  static <T> Predicate<T> not(@SuppressLint({ "MissingNullability" }) Predicate<? super T> target) {
    Objects.requireNonNull(target);
    // Reuses target.negate(); the unchecked cast narrows Predicate<? super T> to Predicate<T>.
    return (Predicate<T>) target.negate();
  }

  boolean test(T value);

  @SuppressLint({ "MissingNullability" })
  default Predicate<T> and(@SuppressLint({ "MissingNullability" }) Predicate<? super T> other) {
    Objects.requireNonNull(other);
    return new f(this, other);
  }

  @SuppressLint({ "MissingNullability" })
  static <T> Predicate<T> isEqual(@SuppressLint({ "MissingNullability" }) Object targetRef) {
    // A null target matches only null; otherwise the test calls targetRef.equals(value), so
    // isEqual("a").test(null) is false.
    return targetRef == null ? Objects::isNull : value -> targetRef.equals(value);
  }
}
