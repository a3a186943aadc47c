/*
 * Watches two Firestore documents and turns them into app state: an outage document, whose path is
 * chosen by the test and staging flags, and a service-message document, whose path is chosen by
 * the staging flags. Parsed service messages go into a BehaviorSubject, so subscribers that arrive
 * later still get the latest one. Outage snapshots drive a small state machine. An offline
 * document starts an outage and may attach a listener on an outageStreams document to get stream
 * details. A clear document ends the outage at once, or after a random delay on a main-looper
 * Handler. Results reach the single outageListener callback, and notifyCurrentState can replay
 * them.
 */
package nz.co.brisatra.firestore

import android.os.Handler
import android.os.Looper
import logging.core.Logger
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random
import nz.co.brisatra.config2.OutageViewModel
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.util.EnvironmentConfig

/**
 * Subscribe to the outage and service message documents in the Firebase Firestore
 *
 */
@Singleton
class FirestoreStatusMonitor @Inject constructor(
    firebaseApp: FirebaseApp,
    appSettings: SessionPrefs,
    envSettings: EnvironmentConfig
) {

    /**
     * Created on first use, which is the first subscribe call made from init.
     */
    private val firestore: FirebaseFirestore by lazy {
        FirebaseFirestore.getInstance(firebaseApp)
    }

    /**
     * Holds the latest parsed service message, and the BehaviorSubject replays it to each new
     * subscriber.
     */
    private val statusSubject: BehaviorSubject<ServiceMessageModel> = BehaviorSubject.create()

    /**
     * The test-offline flag wins over staging, so with both set the path is "orbis_test".
     */
    private val outagePath = when {
        appSettings.isOrbisTestOffline -> "orbis_test"
        envSettings.isUseStaging -> "orbis_stage"
        else -> "orbis"
    }

    /**
     * Staging is chosen only when staging is on and test config is off; any other mix reads
     * production.
     */
    private val messagePath: String =
        if (appSettings.isUseStaging && !appSettings.isUseTestConfig) "staging/devices/android"
        else "production/devices/android"

    /**
     * A pending recovery timer keeps running while no listener is set, so the outage still ends
     * after its delay when the screen changes meanwhile.
     */
    var outageListener: ((status: Boolean, outageModel: OutageModel?) -> Unit)? = null

    /**
     * Set true by startOutage and set false when a clear is delivered, either directly or when the
     * off timer fires; a clear that arrives with no outage active is ignored.
     */
    private var outageActive: Boolean = false
    /**
     * The last outage sent to the listener, later replaced by the merged stream version; it is not
     * reset when the outage clears.
     */
    private var currentOutage: OutageModel? = null

    val serviceMessages: BehaviorSubject<ServiceMessageModel>
        get() = statusSubject

    val isOutageActive
        get() = outageActive

    /**
     * Set when a recovery callback is posted and nulled by cancelOffTimer; applyOutage checks it
     * to decide whether a pending timer has to be restarted.
     */
    private var offTimer: Handler? = null
    /**
     * Listener on the outageStreams document of the current outage; at most one is held at a time.
     */
    private var registration: ListenerRegistration? = null

    init {
        subscribeOutage()
        subscribeServiceMessages()
    }

    private fun subscribeOutage() {
        firestore.collection("outages").document(outagePath)
            .addSnapshotListener { snapshot, e -> onOutageSnapshot(snapshot, e) }
    }

    private fun subscribeServiceMessages() {
        firestore.collection("serviceMessages").document(messagePath)
            .addSnapshotListener { snapshot, e -> onServiceMessageSnapshot(snapshot, e) }
    }

    private fun onOutageSnapshot(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        // Runs before any checks, so every outage snapshot, including errors and missing
        // documents, detaches the previous stream listener before startOutage can attach a new
        // one.
        removeRegistration()

        if (e != null) {
            Logger.e(e, "Listen failed on database")
            return
        }

        if (snapshot != null && snapshot.exists()) {

            Logger.d("Data from firestore: ${snapshot.data}")

            try {
                applyOutage(snapshot.toObject(OutageModel::class.java))
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().log("Exception when parsing outage object from firestore $e")
                Logger.e(e, "Exception when parsing outage object from firestore")
                // A document that fails to parse is treated as not offline, so an active outage
                // goes through the normal clear path.
                applyOutage(OutageModel(false))
            }

        } else {
            // A missing document changes no state, so an active outage stays active.
            Logger.d("Data from firestore: null")
        }
    }

    private fun onServiceMessageSnapshot(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        if (e != null) {
            Logger.e(e, "Listen failed on database")
            return
        }

        if (snapshot != null && snapshot.exists()) {

            Logger.d("Data from firestore $messagePath: ${snapshot.data}")

            try {
                val serviceMessageModel = snapshot.toObject(ServiceMessageModel::class.java)
                statusSubject.onNext(serviceMessageModel)
            } catch (e: Exception) {
                // After a parse failure the subject keeps its previous value.
                FirebaseCrashlytics.getInstance().log("Exception when parsing system message from firestore $e")
                Logger.e(e, "Exception when parsing system message from firestore")
            }

        } else {
            Logger.d("Data from firestore: null")
        }
    }

    private fun removeRegistration() {
        registration?.remove()
        registration = null
    }

    private fun applyOutage(outage: OutageModel?) {

        // in an outage?
        if (outage?.isOffline == true) {
            startOutage(outage)
            return
        }

        // not in the outage?
        if (!outageActive) {
            Logger.d("Outage: Not in an outage")
            return
        }

        // get the max delay from the document
        val maxDelaySeconds = try {
            // A null delay becomes 0, and a failed conversion is logged and also treated as 0,
            // which means clear at once.
            outage?.randomRecoveryDelayMaxSeconds?.toInt() ?: 0
        } catch (e: Exception) {
            Logger.w(e, "Illegal value for randomRecoveryDelayMaxSeconds received from FireStore, defaulting to 0")
            0
        }

        Logger.i("Outage: We received an clear outage alert from the firestore with delay $maxDelaySeconds seconds")

        // do the notification with no delay
        if (maxDelaySeconds == 0) {
            Logger.i("Outage: No delay is set up, notify immediately")
            cancelOffTimer()
            outageActive = false
            notifyCleared()
            return
        }

        // already waiting for the off notification, reset the timer
        if (offTimer == null) {
            Logger.i("Outage: Start the notify timer")
        } else {
            Logger.i("Outage: cleared but the timer is running, reset it")
            cancelOffTimer()
        }

        // schedule the next timer
        scheduleOffTimer(maxDelaySeconds)
    }

    private fun scheduleOffTimer(maxDelaySeconds: Int) {

        // calculate the random number of seconds
        val delaySeconds = Random.nextInt(0, maxDelaySeconds)
        // The upper bound of nextInt is exclusive: with a max of 30 the delay is 0 to 29 seconds,
        // posted as 0 to 29000 ms.
        Logger.d("Outage: Using random delay $delaySeconds from range 0..$maxDelaySeconds")

        // schedule the timer
        offTimer = Handler(Looper.getMainLooper()).apply {
            postDelayed(offRunnable, delaySeconds * 1000L)
        }
    }

    private fun onOffTimerExpired() {
        Logger.i("Outage off timer expired, notify about the outage off")
        outageActive = false
        notifyCleared()
    }

    private fun cancelOffTimer() {
        offTimer?.also {
            Logger.i("Outage off timer cancelled")
            it.removeCallbacks(offRunnable)
            offTimer = null
        }
    }

    /**
     * The same Runnable instance is posted and removed, so removeCallbacks matches the pending
     * post.
     */
    private val offRunnable = Runnable { onOffTimerExpired() }

    /**
     * Replays the current state, e.g. to a listener set after the last snapshot: the stored outage
     * if one is active, otherwise a clear.
     */
    fun notifyCurrentState() {
        if (outageActive) {
            outageListener?.invoke(true, currentOutage)
        } else {
            notifyCleared()
        }
    }

    private fun startOutage(outage: OutageModel) {

        // a pending recovery timer no longer applies once offline again
        cancelOffTimer()

        // set flags
        outageActive = true
        currentOutage = outage

        Logger.i("Outage: We received an outage alert from the firestore with title ${outage.outageTitle} and streamDocument:${outage.outageStreamDocument}")

        val streamDocument = outage.outageStreamDocument

        // With no stream document the listener is told at once; otherwise it is told only when the
        // stream snapshot arrives.
        if (streamDocument.isNullOrEmpty()) {
            outageListener?.invoke(true, currentOutage)
            return
        }

        // request stream info
        registration = firestore.collection("outageStreams").document(streamDocument)
            .addSnapshotListener { snapshot, e -> onOutageStreamSnapshot(outage, snapshot, e) }
    }

    private fun onOutageStreamSnapshot(outage: OutageModel, snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
        Logger.i("Outage: We received an outage stream change alert from the firestore")

        if (e != null) {
            Logger.e(e, "Listen failed on database")
            return
        }

        // When the stream document is missing or empty the outage is still reported, with its
        // stream document set to "".
        if (snapshot == null || !snapshot.exists() || snapshot.data == null) {
            Logger.d("Data from firestore: ${snapshot?.data}")
            outage.outageStreamDocument = ""
            outageListener?.invoke(true, outage)
            return
        }

        val outageStream = snapshot.toObject(OutageModel::class.java)
        if (outageStream == null) {
            Logger.w("OutageStreamInfo is not available")
            outage.outageStreamDocument = ""
            outageListener?.invoke(true, outage)
            return
        }

        // The stream document supplies the display fields, while the offline flag, stream document
        // and recovery delay are copied from currentOutage, so later recovery logic sees the
        // outage values rather than the stream document's own.
        outageStream.streamUrl = OutageViewModel.selectUrl(outageStream.playbackUrls)
        outageStream.isOffline = currentOutage?.isOffline ?: false
        outageStream.outageStreamDocument = currentOutage?.outageStreamDocument ?: ""
        outageStream.randomRecoveryDelayMaxSeconds = currentOutage?.randomRecoveryDelayMaxSeconds ?: 0

        // This merged object is what notifyCurrentState replays from now on.
        currentOutage = outageStream

        // notify with the outage including the stream info
        outageListener?.invoke(true, outageStream)
    }

    private fun notifyCleared() {
        outageListener?.invoke(false, null)
    }

}
