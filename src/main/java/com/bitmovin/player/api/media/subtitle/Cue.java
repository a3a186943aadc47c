/*
 * Immutable subtitle cue with every value set once in the constructor. Positioning uses three
 * nested enums whose fromValue methods map integer values to constants and return null for
 * anything unmatched. The matching cue fields may therefore be null.
 */
package com.bitmovin.player.api.media.subtitle;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * A subtitle cue as the player hands it to listeners: its time span, text or image and layout.
 */
public class Cue {
    /**
     * start and end bound the cue's time span, and nothing checks how they relate.
     */
    private final double start;
    private final double end;
    /**
     * A cue may carry text, html, an image or several of these, and any of them can be null.
     */
    private final String text;
    private final String html;
    private final Bitmap image;
    private final Layout.Alignment textAlignment;
    /**
     * How line is read depends on lineType: as a fraction when it is LineTypeFraction, and as a
     * line number when it is LineTypeNumber.
     */
    private final float line;
    private final LineType lineType;
    private final AnchorType lineAnchor;
    /**
     * fractionalPosition is read with positionAnchor, just as line is read with lineAnchor.
     */
    private final float fractionalPosition;
    private final AnchorType positionAnchor;
    private final float size;
    private final float bitmapHeight;
    /**
     * A separate flag is needed because every int, 0 included, is a possible windowColor.
     */
    private final boolean windowColorSet;
    private final int windowColor;
    private final VerticalType verticalType;

    /**
     * Takes sixteen positional arguments with no checks, so Java callers must pass them in exactly
     * this order.
     */
    public Cue(double start, double end, String text, String html, Bitmap image, Layout.Alignment textAlignment,
               float line, LineType lineType, AnchorType lineAnchor, float fractionalPosition, AnchorType positionAnchor,
               float size, float bitmapHeight, boolean windowColorSet, int windowColor, VerticalType verticalType) {
        this.start = start;
        this.end = end;
        this.text = text;
        this.html = html;
        this.image = image;
        this.textAlignment = textAlignment;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.fractionalPosition = fractionalPosition;
        this.positionAnchor = positionAnchor;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
        this.verticalType = verticalType;
    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }

    public String getText() {
        return text;
    }

    public String getHtml() {
        return html;
    }

    public Bitmap getImage() {
        return image;
    }

    public Layout.Alignment getTextAlignment() {
        return textAlignment;
    }

    public float getLine() {
        return line;
    }

    public LineType getLineType() {
        return lineType;
    }

    public AnchorType getLineAnchor() {
        return lineAnchor;
    }

    public float getFractionalPosition() {
        return fractionalPosition;
    }

    public AnchorType getPositionAnchor() {
        return positionAnchor;
    }

    public float getSize() {
        return size;
    }

    public float getBitmapHeight() {
        return bitmapHeight;
    }

    public boolean getWindowColorSet() {
        return windowColorSet;
    }

    public int getWindowColor() {
        return windowColor;
    }

    public VerticalType getVerticalType() {
        return verticalType;
    }

    /**
     * How a line or position is anchored; the values are the media engine's anchor constants.
     */
    public enum AnchorType {
        AnchorTypeStart(0),
        AnchorTypeMiddle(1),
        AnchorTypeEnd(2);

        /**
         * The integer that fromValue matches against.
         */
        private final int value;

        AnchorType(int value) {
            this.value = value;
        }

        /**
         * The anchor with the given engine value, or null when the value is unset or unknown.
         */
        public static AnchorType fromValue(int value) {
            // Scans values() in order. For example, fromValue(1) gives AnchorTypeMiddle and
            // fromValue(5) gives null.
            for (AnchorType type : values()) {
                if (type.value == value) return type;
            }
            return null;
        }
    }

    /**
     * Whether the line is a fraction of the viewport or a line number.
     */
    public enum LineType {
        LineTypeFraction(0),
        LineTypeNumber(1);

        private final int value;

        LineType(int value) {
            this.value = value;
        }

        /**
         * Uses the same lookup: 0 gives LineTypeFraction, 1 gives LineTypeNumber, and anything
         * else gives null.
         */
        public static LineType fromValue(int value) {
            for (LineType type : values()) {
                if (type.value == value) return type;
            }
            return null;
        }
    }

    /**
     * Vertical text direction, if any.
     */
    public enum VerticalType {
        /**
         * Numbering starts at 1, so fromValue(0) finds no constant and returns null.
         */
        VerticalTypeRightToLeft(1),
        VerticalTypeLeftToRight(2);

        private final int value;

        VerticalType(int value) {
            this.value = value;
        }

        public static VerticalType fromValue(int value) {
            for (VerticalType type : values()) {
                if (type.value == value) return type;
            }
            return null;
        }
    }
}
