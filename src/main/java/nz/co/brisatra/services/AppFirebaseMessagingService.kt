/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message is logged, and when it carries
 * a notification payload, its title and body are shown both as a system notification and as a
 * toast. A refreshed push token is passed to the injected repository. The notification path
 * creates its channel on first use, and tapping the notification opens the splash screen in a
 * fresh task.
 */
package nz.co.brisatra.services

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import logging.core.Logger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nz.co.brisatra.R
import nz.co.brisatra.data.ubiquity.UbiquityRepository
import nz.co.brisatra.view.SplashActivity

class AppFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var ubiquityRepo: UbiquityRepository

    private var channelCreated = false
    private val channelId = "SparkChannel"
    private val channelName = "SparkNotificationChannel"

    override fun onCreate() {
        super.onCreate()
        // Injection runs here so ubiquityRepo is set before onNewToken uses it.
        AndroidInjection.inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Logger.log("Ubiquity: Received a message from firebase " +
                " body:\"" + "${remoteMessage.notification?.body}" +
                "\" data:,\"" + "${remoteMessage.data}" +
                "\" from:" + "${remoteMessage.from}" +
                " messageID: " + "${remoteMessage.messageId}" +
                " title:" + "${remoteMessage.notification?.title}")
        // Data-only messages have no notification object, so they are only logged.
        remoteMessage.notification?.apply {
            showNotification(title, body)
            showToast(title, body)
        }
    }

    private fun showToast(title: String?, body: String?) {
        // onMessageReceived runs off the main thread and a toast needs the main looper, so it is
        // posted to Dispatchers.Main; a null title or body becomes an empty line.
        GlobalScope.launch(Dispatchers.Main) {
            val msg = StringBuilder().appendLine(title ?: "").append(body ?: "")
                .toString()
            Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show()
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.log("Ubiquity: Received a new firebase push notification token $token")
        GlobalScope.launch(Dispatchers.Main) {
            ubiquityRepo.addNewFirebasePushToken(token)
        }
    }

    private fun showNotification(title: String?, body: String?) {
        val context = this

        ensureChannel()

        val notificationIntent = Intent(context, SplashActivity::class.java)

        notificationIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        val requestId: Int = 0

        // A fixed request code with the same intent makes every notification share one
        // PendingIntent, and Android 12 and later require a mutability flag such as
        // FLAG_IMMUTABLE.
        val pendingIntent = PendingIntent.getActivity(
            context, requestId, notificationIntent, PendingIntent.FLAG_IMMUTABLE
            )

        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title ?: "")
            .setContentText(body ?: "")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setCategory(NotificationCompat.CATEGORY_EVENT)

        // Uptime in milliseconds gives each notification its own id, so a new one does not replace
        // an older one. Values past Int.MAX_VALUE wrap, so 5,000,000,000 becomes 705,032,704, and
        // two messages in the same millisecond share an id.
        val notificationId = SystemClock.uptimeMillis().toInt()

        NotificationManagerCompat.from(context).apply {
            notify(notificationId, notificationBuilder.build())
        }
    }

    /**
     * Channels exist only from API 26, where a notification on a missing channel is not shown. The
     * flag lives per service instance, so a new instance creates the channel again, which the
     * platform treats as an update.
     */
    private fun ensureChannel() {
        if (channelCreated) {
            return
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val desc = getString(R.string.push_notif_channel_description)

            val channel = android.app.NotificationChannel(channelId, channelName,
                android.app.NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = desc
                enableVibration(true)
            }

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager

            notificationManager.createNotificationChannel(channel)
        }

        channelCreated = true
    }
}
