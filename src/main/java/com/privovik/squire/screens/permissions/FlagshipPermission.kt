package com.privovik.squire.screens.permissions

/** The permissions the flagship app asks for on a screen of its own. */
enum class FlagshipPermission { LOCATION, CAMERA, FILES }
