package bramevio.com.utils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.util.HashMap;

/**
 *
 * Deserializes a string map, falling back to an empty map on any failure.
 *
 */

public class HashMapDeserializer extends StdDeserializer<HashMap<String, String>> {


    protected HashMapDeserializer() {
        super((Class<?>) null);
    }

    @Override
    public HashMap<String, String> deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        try {
            // Any failure, including a tree node that cannot be read as a string map, yields an
            // empty map rather than an exception.
            TreeNode node = p.getCodec().readTree(p);

            HashMap<String,String> s = p.getCodec().readValue(node.traverse(p.getCodec()), new TypeReference<HashMap<String, String>>() {});

            return s;

        }catch (Exception ex){
            return new HashMap<>();
        }
    }

    protected HashMapDeserializer(Class<?> vc) {
        super(vc);
    }

    protected HashMapDeserializer(JavaType valueType) {
        super(valueType);
    }

    protected HashMapDeserializer(StdDeserializer<?> src) {
        super(src);
    }
}
