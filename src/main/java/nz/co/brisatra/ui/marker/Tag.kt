/*
 * An empty marker interface that declares no members.
 */
package nz.co.brisatra.ui.marker

interface Tag
