// Stand-in for DataFixerUpper's Codec: turns a value into JSON (Gson) and back.
package com.mojang.serialization;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
    /**
     * Works on Gson JSON only and returns the value directly, unlike DataFixerUpper, whose encode
     * and decode take DynamicOps and return a DataResult.
     */
    JsonElement encode(A value);

    A decode(JsonElement json);

    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);

    /** A JSON object; each key is written through the key codec as a string. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(map -> {
            JsonObject json = new JsonObject();
            map.forEach((k, v) -> json.add(keyCodec.encode(k).getAsString(), valueCodec.encode(v)));
            return json;
        }, json -> {
            Map<K, V> map = new HashMap<>();
            json.getAsJsonObject().entrySet().forEach(e ->
                    map.put(keyCodec.decode(new JsonPrimitive(e.getKey())), valueCodec.decode(e.getValue())));
            return map;
        });
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(b -> encode(from.apply(b)), json -> to.apply(decode(json)));
    }

    private static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            public JsonElement encode(A value) { return encoder.apply(value); }

            public A decode(JsonElement json) { return decoder.apply(json); }
        };
    }
}
