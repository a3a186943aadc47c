/*
 * Mutable UI style settings with no constructor arguments. The three URLs start as null and
 * hideFirstFrame starts as false until their setters are called. Each setter simply replaces the
 * stored value, so passing null clears a URL.
 */
package com.bitmovin.player.api.ui;

/**
 * The player UI's look: its CSS and JS URLs, and whether the first frame stays hidden.
 */
public class StyleConfig {
    private String playerUiCss;
    private String supplementalPlayerUiCss;
    private String playerUiJs;
    private boolean hideFirstFrame;

    public String getPlayerUiCss() {
        return playerUiCss;
    }

    public void setPlayerUiCss(String playerUiCss) {
        this.playerUiCss = playerUiCss;
    }

    public String getSupplementalPlayerUiCss() {
        return supplementalPlayerUiCss;
    }

    /**
     * Kept separate from playerUiCss, so both can be set at once.
     */
    public void setSupplementalPlayerUiCss(String supplementalPlayerUiCss) {
        this.supplementalPlayerUiCss = supplementalPlayerUiCss;
    }

    public String getPlayerUiJs() {
        return playerUiJs;
    }

    public void setPlayerUiJs(String playerUiJs) {
        this.playerUiJs = playerUiJs;
    }

    public boolean isHideFirstFrame() {
        return hideFirstFrame;
    }

    public void setHideFirstFrame(boolean hideFirstFrame) {
        this.hideFirstFrame = hideFirstFrame;
    }
}
