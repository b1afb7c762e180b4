/*
 * Height and width pair with value equality: two sizes with the same numbers are equal and hash
 * alike.
 */
package app.meeting.layout.tile;

import app.util.text.TextHelper;

public final class TileSize {
    /**
     * The fields are public and mutable, so a size changed after use as a hash key no longer finds
     * its entry.
     */
    public int height;
    public int width;

    public TileSize(int height, int width) {
        this.height = height;
        this.width = width;
    }


    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof TileSize)) {
                return false;
            } else {
                TileSize otherSize = (TileSize) other;
                return this.height == otherSize.height && this.width == otherSize.width;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so height 2 and width 3 hash to 2 * 31 + 3 =
        // 65.
        int result = Integer.hashCode(this.height) * 31;
        return result + Integer.hashCode(this.width);
    }


    @Override
    public String toString() {
        StringBuilder builder = TextHelper.newBuilderWith("TileSize(height=")
            .append(this.height)
            .append(", width=");
        return TextHelper.appendIntString(builder, this.width, ")");
    }
}
