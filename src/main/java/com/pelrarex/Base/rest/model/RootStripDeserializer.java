/*
 * Base Jackson deserializer that reads the whole input into a tree, then hands either the body
 * subtree or the full tree to the subclass's readBody.
 */
package com.pelrarex.Base.rest.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/**
 * Unwraps the "body" element when the response carries a status of 200,
 * otherwise hands the whole tree to {@link #readBody(JsonNode)}.
 */
public abstract class RootStripDeserializer<T> extends JsonDeserializer<T> {

    @Override
    public T deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        ObjectCodec codec= p.getCodec();
        JsonNode node = codec.readTree(p);
        JsonNode status = node.get("status");
        boolean hasStatus = status != null;
        // Example: {"status":200,"body":{...}} passes only the body object on, while
        // {"status":404,...} or input with no status key passes the whole tree. A status of 200
        // with no body key passes null, because JsonNode.get returns null for a missing key.
        if(hasStatus && 200 == status.asInt()) {
            node = node.get("body");
        }
        return readBody(node);
    }

    /**
     * Subclasses build T from the node they receive, which can be null as described above.
     */
    public abstract T readBody(JsonNode node);
}
