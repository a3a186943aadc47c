/*
 * Holds just two values; the code that reads them decides what each one does.
 */
package nz.co.brisatra.util

/**
 * What the screen does after an error: show it and stay, or show it and go back.
 */
enum class NavigationType {
    DEFAULT,
    BACK_NAVIGATE
}
