/*
 * Parses an attribute list such as BANDWIDTH=1280000,CODECS="avc1,mp4a" into a name-to-value map;
 * the quoted comma stays inside the value.
 */
package com.bitmovin.player.config;

import java.util.Map;

import javax.inject.Inject;

import kotlin.collections.MapsKt;
import kotlin.sequences.SequencesKt;

public final class HlsAttributesParser implements AttributesParser {

    @Inject
    public HlsAttributesParser()
    {
    }

    @Override
    public Map<String, String> parse(String attributesString) {
        // A repeated name keeps its last value, and text that matches nothing gives an empty map.
        return MapsKt.toMap(SequencesKt.map(AttributeRegexHolder.getAttributeRegex().findAll(attributesString, 0), AttributeEntryMapper.INSTANCE));
    }
}
