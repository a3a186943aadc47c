/*
 * Contract for turning an attribute list string into a map from names to values.
 */
package com.bitmovin.player.config;

import java.util.Map;

public interface AttributesParser {
    Map<String, String> parse(String attributeString);
}
