/*
 * Base for repositories whose calls need a session token. runWithToken runs a call each time the
 * session stream delivers a successful token. ResponseHandler then uses the HTTP result to deliver
 * the body, ask for a new session, or report failure.
 */
package nz.co.brisatra.data.error

import io.reactivex.rxjava3.disposables.CompositeDisposable
import retrofit2.Response
import timber.log.Timber

abstract class AuthenticatedRepository(authRepo: SessionRepository) {
    private val authRepo = authRepo
    protected val disposables = CompositeDisposable()

    protected fun runWithToken(call: (token: String) -> Unit) {
        disposables.add(authRepo.observeSession().subscribe (
            {
                it.apply {
                    if (isSuccess && data != null) {
                        call(data)
                    }
                    else if (isError) {
                        // Clearing disposes every subscription in this repository, including the
                        // one just added, so no further tokens trigger calls.
                        disposables.clear()
                    }
                }
              },
            { error ->
                Timber.e("auth crash " + error)
            }
        ))
    }

    inner class ResponseHandler<T>(
        private val response: Response<T>,
        private val success: (T) -> Unit,
        private val failure: () -> Unit
    ) {

        fun process() = handle()

        fun handle() {
            if (response.isSuccessful()) {
                response.body()?.let(success)
                disposables.clear()
            } else if (authRepo.isUnauthorized(response.code())){
                // Subscriptions are left alive here, so a later successful session value runs the
                // call again with the new token.
                authRepo.ensureSession()
            } else {
                failure.invoke()
                disposables.clear()
            }
        }
    }
}
