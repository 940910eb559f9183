/*
 * Registers one notification channel per NotificationChannelType, named from its string resource.
 * Registering an existing id again does not reset the importance the user chose.
 */
package notification

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

class ChannelCreator(private val context: Context) {

    fun create() {
        val channels = NotificationChannelType.values().map {
            NotificationChannelCompat.Builder(it.channelId, it.importance)
                .setName(context.getString(it.nameId))
                .build()
        }
        NotificationManagerCompat.from(context).createNotificationChannelsCompat(channels)
    }
}
