/*
 * Holds one lazily built attribute regex. The first call to getAttributeRegex has the factory
 * compile it, and later calls reuse that same instance.
 */
package com.bitmovin.player.config;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.Regex;

public final class AttributeRegexHolder {

    private static final Lazy<Regex> lazyRegex = LazyKt.lazy(AttributeRegexFactory.INSTANCE);

    public static final Regex getAttributeRegex()
    {
        return AttributeRegexHolder.getRegexInstance();
    }

    private static final Regex getRegexInstance()
    {
        return lazyRegex.getValue();
    }
}
