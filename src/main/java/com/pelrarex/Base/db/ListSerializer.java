/*
 * Lets ActiveAndroid store a list of strings in one text column as comma-joined values, and
 * rebuild an ArrayList when reading; null stays null both ways.
 */
package com.pelrarex.Base.db;

import com.activeandroid.serializer.TypeSerializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListSerializer extends TypeSerializer {
    @Override
    public Class<?> getDeserializedType() {
        return ArrayList.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public ArrayList<String> deserialize(Object data) {
        if (data == null) {
            return null;
        } else {
            ArrayList<String> list = new ArrayList<>();
            String dataStr = (String) data;
            if (!dataStr.isEmpty()) {
                String[] array = dataStr.split(",");
                Collections.addAll(list, array);
            }
            return list;
        }
    }

    @Override
    public String serialize(Object data) {
        if (data == null) {
            return null;
        }
        // Every element gets a trailing comma, so [a, b] becomes "a,b,". split drops trailing
        // empty strings, so reading that gives [a, b] back; an empty list becomes "".
        String value = "";
        for (String addr : (List<String>)data) {
            value += addr + ",";
        }
        return value;
    }
}
