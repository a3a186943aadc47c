/*
 * A stateless zero-argument function that returns null on every call. Its shared instance is the
 * supplier that CallbackAdapter's default-argument constructor puts in.
 */
package com.bitmovin.player.ads;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NullMediaInfoSupplier extends Lambda implements Function0 {
    public static final NullMediaInfoSupplier INSTANCE = new NullMediaInfoSupplier();

    NullMediaInfoSupplier() {
        // The argument is the function's arity: no parameters.
        super(0);
    }

    public final Void getNull() {
        return null;
    }

    public Object invoke() {
        return getNull();
    }
}
