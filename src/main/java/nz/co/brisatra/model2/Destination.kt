/*
 * Lists the navigation targets, from NONE through match, sport, channel, subscribe and login.
 */
package nz.co.brisatra.model2

enum class Destination {
    NONE,
    MATCH,
    SPORT,
    CHANNEL,
    SUBSCRIBE,
    LOGIN
}
