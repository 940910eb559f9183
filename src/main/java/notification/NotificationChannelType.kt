/*
 * Each constant fixes a channel id, a name resource and an importance. The id identifies the
 * channel on the device, so changing an id creates a separate channel rather than altering the old
 * one.
 */
package notification

import androidx.core.app.NotificationManagerCompat
import com.fenletor.gyazo.R

enum class NotificationChannelType(val channelId: String, val nameId: Int, val importance: Int) {
    SYNC_STATUS("sync_status", R.string.notification_channel_sync_status, NotificationManagerCompat.IMPORTANCE_LOW),
    USER_ACTION_REQUIRED_ERROR("user_action_required_error", R.string.notification_channel_user_action_required, NotificationManagerCompat.IMPORTANCE_DEFAULT),
}
