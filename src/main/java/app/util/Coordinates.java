/*
 * Mutable integer point with value equality and a readable toString used for logging or debugging.
 */
package app.util;

import app.util.text.TextHelper;

public class Coordinates {

  public int pointX, pointY;

  public Coordinates(int x, int y) {
    this.pointX = x;
    this.pointY = y;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Comparing exact classes means an instance of a subclass never equals a plain Coordinates.
    if (Coordinates.class != obj.getClass())
      return false;
    Coordinates other = (Coordinates) obj;
    if (this.pointX != other.pointX)
      return false;
    if (this.pointY != other.pointY)
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Example: (3, 4) hashes to (31 + 3) * 31 + 4 = 1058. Because the fields are public and
    // mutable, changing them after inserting into a hash set breaks lookups.
    int result = 31 + this.pointX;
    result = 31 * result + this.pointY;
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = TextHelper.newBuilderWith("Coordinates [mX=");
    ((builder.append(this.pointX)).append(", mY=")).append(this.pointY);
    builder.append("]");
    return builder.toString();
  }
}
