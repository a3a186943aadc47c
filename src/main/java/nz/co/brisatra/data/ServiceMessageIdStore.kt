/*
 * Reads and writes a nullable service message ID.
 */
package nz.co.brisatra.data

interface ServiceMessageIdStore {

    var serviceMessageId: String?
}
