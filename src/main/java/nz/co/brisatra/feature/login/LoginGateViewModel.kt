/*
 * Gate screen state that combines email and password validity into one canSubmit flag and loads
 * the app config once per instance. emailValid and passwordValid both feed the canSubmit mediator,
 * and each change recomputes the flag from the current value of both. submit() checks the session
 * held by SessionManager and, when one is present, marks the gate submitted and refreshes home
 * content.
 */
package nz.co.brisatra.feature.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.base.Optional
import javax.inject.Inject
import nz.co.brisatra.config.ConfigResponse
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.content.HomeContentRepository
import nz.co.brisatra.data.error.ApiResult

class LoginGateViewModel @Inject
constructor(private val configRepo: AppConfigRepository,
            private val userSession: SessionManager,
            private val homeContentRepository: HomeContentRepository
    ): ObservableViewModel() {

    // The config is fetched once, at construction, and config always returns this same LiveData.
    private val configResult: LiveData<ApiResult<ConfigResponse>> = configRepo.fetchConfig()

    val emailValid = MutableLiveData<Boolean>(false)

    val passwordValid = MutableLiveData<Boolean>(false)
    // canSubmit has no value of its own until it is observed; the sources then deliver their
    // initial false values and set it to false.
    val canSubmit = MediatorLiveData<Boolean>()

    private var submitted = false

    val config: LiveData<ApiResult<ConfigResponse>>
        get() {
            return configResult
        }

    val isSubmitted: Boolean
        get() {
            return submitted
        }

    init {
        // Both handlers ignore the value they are given and read both fields, so the order of
        // updates does not matter.
        canSubmit.addSource(emailValid, this@LoginGateViewModel::onEmailChanged)
        canSubmit.addSource(passwordValid, this@LoginGateViewModel::onPasswordChanged)
    }

    private fun onEmailChanged(valid: Boolean?) {
        canSubmit.value = computeCanSubmit()
    }
    private fun onPasswordChanged(valid: Boolean?) {
        canSubmit.value = computeCanSubmit()
    }

    private fun computeCanSubmit(): Boolean {
        val email = emailValid.value
        val password = passwordValid.value
        // A null value counts as invalid; for example, email true and password false gives false.
        return email == true && password == true
    }

    fun markEmailValid() {
        emailValid.value = true
    }
    fun markPasswordValid() {
        passwordValid.value = true
    }

    fun submit() {
        // Refresh home content only when a session is present
        (userSession.sessionSubject.getValue() as Optional<*>?)?.let { x ->
            if (x.isPresent)
                markSubmitted()
        }
        passwordValid.value = true
    }

    private fun markSubmitted() {
        // submitted is a plain field, not LiveData, so isSubmitted only reflects calls made before
        // it is read.
        submitted = true
        homeContentRepository.refresh()
    }
}
