/*
 * Injection factory for BufferLoadControl. A single shared factory is created lazily through the
 * holder class, and it hands out a new, enabled load control on each get call.
 */
package com.bitmovin.player.exoadapter;

public final class BufferLoadControlFactory implements dagger.internal.Factory {
    private static final class Holder {
        private static final BufferLoadControlFactory INSTANCE = new BufferLoadControlFactory();
    }

    public static BufferLoadControlFactory getInstance() {
        return BufferLoadControlFactory.Holder.INSTANCE;
    }

    public BufferLoadControl createInstance() {
        return BufferLoadControlFactory.create();
    }

    public static BufferLoadControl create() {
        return new BufferLoadControl();
    }

    @Override
    public Object get() {
        return this.createInstance();
    }
}
