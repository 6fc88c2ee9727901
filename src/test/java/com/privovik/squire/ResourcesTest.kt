package com.privovik.squire

import android.app.Application
import android.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The build's resource apk: the app's own values and the libraries' styles resolve under the app theme. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    @Test
    fun appAndLibraryResourcesResolve() {
        val app: Application = RuntimeEnvironment.getApplication()
        assertEquals("Squire", app.getString(R.string.app_name))
        val button = MaterialButton(ContextThemeWrapper(app, R.style.Theme_Squire))
        assertEquals(app.resources.getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_btn_inset), button.insetTop)
    }
}
