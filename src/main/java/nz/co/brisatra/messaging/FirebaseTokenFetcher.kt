/*
 * Implements TokenFetcher by asking Firebase Messaging for the current token and reporting the
 * success flag, the error message and the token to the callback. An exception thrown while
 * starting the request, or while reading the result, becomes a failure call with an empty token.
 */
package nz.co.brisatra.messaging

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseTokenFetcher @Inject constructor(private val firebaseMessagingInstance: FirebaseMessaging) :
    TokenFetcher {

    override fun fetchToken(callback: (Boolean, String, String) -> Unit) {
        try {
            firebaseMessagingInstance.token.addOnCompleteListener { task ->
                handleTokenResult(callback, task)
            }
        } catch (ex: Exception) {
            callback(false, ex.message ?: "", "")
        }
    }

    private fun handleTokenResult(
        callback: (Boolean, String, String) -> Unit,
        task: Task<String>
    ) {
        try {
            // On an unsuccessful task, reading task.result throws, so the failure is reported from
            // the catch block below.
            callback(task.isSuccessful, (task.exception?.message ?: ""), task.result)
        } catch (ex: Exception) {
            callback(false, ex.message ?: "", "")
        }
    }
}
