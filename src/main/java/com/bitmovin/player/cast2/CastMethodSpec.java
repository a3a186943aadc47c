/*
 * Extends an event spec with the class a cast method returns; the constructor narrows the accepted
 * event type to PrivateCastEvent subclasses.
 */
package com.bitmovin.player.cast2;

import com.bitmovin.player.event.PrivateCastEvent;

public class CastMethodSpec extends CastEventSpec {

    private Class resultType;

    public CastMethodSpec(Class<? extends PrivateCastEvent> eventType, Class resultType) {
        super(eventType);
        this.resultType = resultType;
    }

    public Class getResultType() {
        return resultType;
    }

}
