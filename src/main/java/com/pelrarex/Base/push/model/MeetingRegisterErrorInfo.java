/*
 * Turns a meeting registration reply into a status code, error code and error message using a
 * hand-written Jackson deserializer instead of field binding. The class has no setters, so the
 * nested Deserializer, which can reach the private fields, is the only writer.
 */
package com.pelrarex.Base.push.model;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

@JsonDeserialize(using = MeetingRegisterErrorInfo.Deserializer.class)
public class MeetingRegisterErrorInfo extends Model {
    private int errorCode;
    private String errorMessage;
    private int statusCode;

    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public int getStatusCode() { return statusCode; }

    public static class Deserializer  extends StdDeserializer {

        public Deserializer() {
            super(MeetingRegisterErrorInfo.class);
        }

        public MeetingRegisterErrorInfo parse(JsonParser jp) throws IOException {
            MeetingRegisterErrorInfo info = new MeetingRegisterErrorInfo();

            // Reads the whole object as a tree so fields can be checked by name; this needs a
            // parser with a codec, as one from an ObjectMapper has.
            JsonNode node = (JsonNode) jp.getCodec().readTree(jp);
            // Ignore anything not containing a status node
            if (node.has("status")) {
                info.statusCode = node.get("status").asInt();

                // For example {"status":403,"error":{"code":12,"message":"x"}} gives 403, 12 and
                // "x"; without status every field stays 0 or null, and an error object is expected
                // to carry both code and message.
                if (node.has("error")) {
                    info.errorCode = node.get("error").get("code").asInt();
                    info.errorMessage = node.get("error").get("message").asText();
                }
            }
            return info;
        }

        @Override
        public Object deserialize(JsonParser jp, DeserializationContext dc) throws IOException, JsonProcessingException {
            return parse(jp);
        }
    }
}
