package com.zalsalin.voice.devicemanagement.common;

/**
 * An enum whose constants carry an integer id (the value the platform or the native engine uses).
 */
public interface IntegerEnumerable {
    int getId();

    /**
     * @return the constant of {@code cls} with the given id, or {@code defaultValue} if none has it
     */
    static <T extends Enum<T> & IntegerEnumerable> T findById(int id, Class<T> cls, T defaultValue) {
        for (T value : cls.getEnumConstants()) {
            if (value.getId() == id) {
                return value;
            }
        }
        return defaultValue;
    }
}
