/*
 * Starts the application from MainActivityStartTest without any activity and takes the LDClient
 * from its scope. The client's context is checked before and after a customer is saved through the
 * current-customer repository. The main looper is idled after each step so that work posted there
 * has run before the context is read.
 */
package com.privovik.squire.data.features.launchdarkly

import android.os.Looper
import com.launchdarkly.sdk.android.LDClient
import com.privovik.squire.android.main.MainActivityStartTest
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.customers.PrefsCurrentCustomerV3Repository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.Toothpick

/** The started app identifies the customer who signs in to LaunchDarkly, with the app's brand. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainActivityStartTest.TestApplication::class)
class LaunchDarklyIdentifiableServiceTest {
    private val app = RuntimeEnvironment.getApplication() as MainActivityStartTest.TestApplication

    @After
    fun tearDown() {
        app.server.close()
        Toothpick.reset()
    }

    @Test
    fun `a signed-in customer is identified to LaunchDarkly`() {
        val client = app.scope.getInstance(LDClient::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // Before any customer is saved, the client's context is anonymous.
        assertTrue(client.context!!.isAnonymous)

        app.scope.getInstance(PrefsCurrentCustomerV3Repository::class.java)
            .saveCustomer(Customer("c-1", Name("Sam", "Lee"), "sam@example.com", null, null))
        shadowOf(Looper.getMainLooper()).idle()

        val context = client.context!!
        // After the save, the context is keyed by the customer's id, named by first and last name
        // joined with a space, and has a brand attribute equal to the app_name string.
        assertEquals("c-1", context.key)
        assertEquals("Sam Lee", context.name)
        assertEquals(app.getString(com.privovik.squire.R.string.app_name), context.getValue("brand").stringValue())
    }
}
