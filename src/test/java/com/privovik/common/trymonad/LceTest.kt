/*
 * Checks the order fold picks branches on Lce. Loading beats an error, an error beats cached
 * content, and content alone gives content.
 */
package com.privovik.common.trymonad

import org.junit.Assert.assertEquals
import org.junit.Test

class LceTest {

    private fun Lce<String>.branch() = fold({ "content $it" }, { "error ${it.message}" }, { "loading" })

    @Test
    fun loadingWinsOverErrorAndErrorOverContent() {
        assertEquals("loading", Lce(null, "cached", true).branch())
        assertEquals("error down", Lce(Exception("down"), "cached", false).branch())
        assertEquals("content fresh", Lce.content("fresh").branch())
    }
}
