/*
 * Lists the states an event can be in, starting with NONE.
 */
package nz.co.brisatra.model

public enum class EventState {
    NONE,
    ON_NOW,
    RESUME,
    COMPLETE,
    PREGAME,
    REPLAY
}
