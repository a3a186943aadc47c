/*
 * Immutable bundle of all cue settings, filled once through the constructor and read through
 * getters. There are no setters or defaults, and no argument is checked, so a null passed in comes
 * back out.
 */
package com.bitmovin.player.media.subtitle.vtt;

/**
 * The WebVTT cue settings of a subtitle cue, as the UI lays the cue out.
 */
public final class VttProperties {
    private final VttVertical vertical;
    private final VttLine line;
    private final VttLineAlign lineAlign;
    /**
     * In WebVTT, true means a LineValue counts lines and false means it is a percentage.
     */
    private final boolean snapToLines;
    /**
     * Cue box size as given; no range or unit is enforced here.
     */
    private final float size;
    private final VttAlign align;
    private final VttPosition position;
    private final VttPositionAlign positionAlign;

    public VttProperties(VttVertical vertical, VttLine line, VttLineAlign lineAlign, boolean snapToLines, float size,
                         VttAlign align, VttPosition position, VttPositionAlign positionAlign) {
        this.vertical = vertical;
        this.line = line;
        this.lineAlign = lineAlign;
        this.snapToLines = snapToLines;
        this.size = size;
        this.align = align;
        this.position = position;
        this.positionAlign = positionAlign;
    }

    public final VttVertical getVertical() {
        return vertical;
    }

    public final VttLine getLine() {
        return line;
    }

    public final VttLineAlign getLineAlign() {
        return lineAlign;
    }

    public final boolean getSnapToLines() {
        return snapToLines;
    }

    public final float getSize() {
        return size;
    }

    public final VttAlign getAlign() {
        return align;
    }

    public final VttPosition getPosition() {
        return position;
    }

    public final VttPositionAlign getPositionAlign() {
        return positionAlign;
    }
}
