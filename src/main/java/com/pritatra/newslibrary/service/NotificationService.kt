/*
 * Shows a local notification for each incoming Firebase message that carries a notification
 * payload. On Android O and newer, it creates the low-importance interaction channel the first
 * time it is missing. It then posts through NotificationManagerCompat under one fixed ID, so each
 * new message replaces the one shown before.
 */
package com.pritatra.newslibrary.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.pritatra.newslibrary.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class NotificationService : FirebaseMessagingService() {

    private val notificationManager by lazy { NotificationManagerCompat.from(applicationContext) }

    private val platformNotificationManager by lazy { applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // Data-only messages have no notification part and produce nothing here.
        message.notification?.let { notification ->
            if (shouldCreateInteractionChannel()) {
                createInteractionChannel()
            }

            // The same channel constant is used here and in createInteractionChannel, so on O and
            // newer the notification lands in the channel just ensured.
            val builder = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL)
                    .setContentTitle(notification.title)
                    .setContentText(notification.body)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_nav_drawer_news)
                    .build()

            // With a fixed ID, a later message overwrites the shown one instead of stacking, and
            // setAutoCancel removes it when tapped.
            notificationManager.notify(NOTIFICATION_ID, builder)
        }
    }

    private fun hasInteractionChannel() = platformNotificationManager.getNotificationChannel(NOTIFICATION_CHANNEL) != null

    /**
     * The SDK check comes first, so getNotificationChannel, which needs API 26, is never reached
     * on older versions.
     */
    private fun shouldCreateInteractionChannel() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !hasInteractionChannel()

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createInteractionChannel() {
        val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL,
                "Interaction",
                NotificationManager.IMPORTANCE_LOW)
        notificationChannel.description = "Notification interaction"
        platformNotificationManager.createNotificationChannel(notificationChannel)
    }

    companion object {

        private const val NOTIFICATION_CHANNEL = "com.example.newslibrary.service.INTERACTION"
        private const val NOTIFICATION_ID = 0xB336

    }

}
