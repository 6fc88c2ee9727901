package com.privovik.common

/** A point on screen, in pixels of the window. */
data class Point(val x: Int, val y: Int)
