/*
 * Event stream that ForegroundNotificationMessageHandler emits each built foreground notification
 * into.
 */
package com.privovik.squire.data.notifications

import com.privovik.common.event.MutableEventFlow
import com.privovik.common.event.mutableEventFlow

class SquireForegroundNotifications: MutableEventFlow<SquireForegroundNotification> by mutableEventFlow(0)
