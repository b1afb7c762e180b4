/*
 * Turns one meeting attribute into a JSON-style text fragment holding its name, type and value,
 * for use as a java.util.function.Function mapper.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.meeting.MeetingAttributes;

import java.util.function.Function;

public final class AttributeJsonFormatter implements Function<MeetingAttributes, String> {
    /**
     * One shared INSTANCE is enough because apply keeps no state between calls.
     */
    public static final AttributeJsonFormatter INSTANCE = new AttributeJsonFormatter();

    @Override
    public final String apply(MeetingAttributes attrib) {
        return new StringBuilder("{\"name\":\"").append(attrib.getName()).append("\",\"type\":\"")
                .append(attrib.getType()).append("\",\"value\":\"").append(attrib.getValue()).append("\"")
                .toString();
    }
}
