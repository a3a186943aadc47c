/*
 * Converts between string-keyed maps and JSON text in both directions.
 */
package com.conviva.json;

import java.util.Map;

public interface JsonCodec {
    public String serialize(Map<String, Object> i);
    public Map<String,Object> deserialize(String j);
}
