// Stand-in for AltBeacon's Identifier: one beacon identifier, a UUID or a number.
package org.altbeacon.beacon;

import java.util.UUID;

public final class Identifier {
    private final String value;

    private Identifier(String value) {
        this.value = value;
    }

    /** A UUID ("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6") or a decimal number ("17"). */
    public static Identifier parse(String value) {
        // Only dashed UUIDs and decimal ints parse here; a "0x" hex value, which AltBeacon
        // accepts, throws NumberFormatException.
        String v = value.trim();
        return new Identifier(v.contains("-") ? UUID.fromString(v).toString() : String.valueOf(Integer.parseInt(v)));
    }

    public static Identifier fromInt(int value) {
        return new Identifier(String.valueOf(value));
    }

    public UUID toUuid() {
        return UUID.fromString(value);
    }

    public int toInt() {
        return Integer.parseInt(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier && ((Identifier) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
