/*
 * Turns one attribute regex match into a name/value pair. The single shared instance serves as the
 * mapping function when matches are collected into a map.
 */
package com.bitmovin.player.config;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

final class AttributeEntryMapper extends Lambda<Pair<String, String>> implements Function1<MatchResult, Pair<String, String>> {
    public static final AttributeEntryMapper INSTANCE = new AttributeEntryMapper();

    AttributeEntryMapper() {
        super(1);
    }

    // Group 1 is the attribute name, group 2 its value with surrounding quotes removed.
    public final Pair<String, String> toPair(MatchResult it) {
        // StringsKt.trim strips every leading and trailing quote character, so a match of
        // CODECS="avc1" yields (CODECS, avc1), while an unquoted value passes through unchanged.
        return TuplesKt.to(it.getGroupValues().get(1), StringsKt.trim(it.getGroupValues().get(2), new char[]{'"'}));
    }

    @Override
    public Pair<String, String> invoke(MatchResult it) {
        return toPair(it);
    }
}
