/*
 * Contract for getting a push token asynchronously, delivered as success, error message and token.
 */
package nz.co.brisatra.messaging

interface TokenFetcher {
    fun fetchToken(callback: (Boolean, String, String) -> Unit)
}
