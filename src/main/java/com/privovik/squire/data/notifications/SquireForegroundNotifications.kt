package com.privovik.squire.data.notifications

import flow.MutableEventFlow
import flow.mutableEventFlow

/**
 * All flow behaviour comes from the delegate; this class only adds a distinct type.
 */
class SquireForegroundNotifications: MutableEventFlow<SquireForegroundNotification> by mutableEventFlow(0)
