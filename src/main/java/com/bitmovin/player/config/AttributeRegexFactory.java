package com.bitmovin.player.config;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;

/**
 * Builds the attribute regex for the lazy holder on first access.
 */
final class AttributeRegexFactory extends Lambda<Regex> implements Function0<Regex> {
    public static final AttributeRegexFactory INSTANCE = new AttributeRegexFactory();

    AttributeRegexFactory() {
        super(0);
    }

    @Override
    public Regex invoke() {
        return createRegex();
    }

    // Matches NAME=value pairs, where value is either quoted or runs up to the next comma.
    public final Regex createRegex() {
        // Names may be empty and contain only uppercase letters, digits and hyphens; lowercase
        // names never match.
        return new Regex("(?:^|,)((?:[A-Z\\-0-9]*))=((?:\"[^\"]*\"|[^,]*))");
    }
}
