/*
 * Contract pairing a release call with a back-press handler returning a Boolean.
 */
package nz.co.brisatra.view

interface BackPressHandler {
    fun release()

    fun handleBackPress(): Boolean
}
