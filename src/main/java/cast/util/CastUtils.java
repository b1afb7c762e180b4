/*
 * Declares CastUtils as a final class with no members of its own.
 */
package cast.util;

public final class CastUtils {
}
