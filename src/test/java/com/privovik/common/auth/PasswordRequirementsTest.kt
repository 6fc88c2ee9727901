/*
 * Checks each password rule on sample strings, then checks how the requirement rows are rendered
 * into a container. Rendering reuses the existing row views while the requirement list stays the
 * same and builds new ones when the list changes. The failed state of each row is recorded into a
 * map keyed by its view.
 */
package com.privovik.common.auth

import android.view.View
import android.widget.LinearLayout
import com.privovik.common.auth.password_requirements.DigitPasswordRequirement
import com.privovik.common.auth.password_requirements.IdenticalPasswordRequirement
import com.privovik.common.auth.password_requirements.LengthPasswordRequirement
import com.privovik.common.auth.password_requirements.SpecialPasswordRequirement
import com.privovik.common.auth.password_requirements.UpperCasePasswordRequirement
import com.privovik.common.auth.password_requirements.renderPasswordRequirementsAndRecreateIfNeeded
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PasswordRequirementsTest {

    @Test
    fun rulesCountWhatTheyName() {
        val identical = IdenticalPasswordRequirement()
        // An empty password fails. A run of three equal characters ("xaaa") fails, while separate
        // pairs ("aabaa") pass.
        assertEquals(listOf(false, true, false, true), listOf("", "a", "xaaa", "aabaa").map(identical::isSatisfiedBy))
        // With a count of 2, one digit ("a1b") is not enough and two ("ab12") are.
        assertEquals(listOf(false, true), listOf("a1b", "ab12").map(DigitPasswordRequirement(2)::isSatisfiedBy))
        // Anything not a letter or digit is special, spaces too
        assertEquals(listOf(false, true), listOf("abc1", "a c").map(SpecialPasswordRequirement()::isSatisfiedBy))
        // With a count of 2, one capital ("abcD") fails and two ("aBcD") pass.
        assertEquals(listOf(false, true), listOf("abcD", "aBcD").map(UpperCasePasswordRequirement(2)::isSatisfiedBy))
        // The default length rule resolves its text with the application context to a
        // ten-character minimum.
        assertEquals("At least 10 characters", LengthPasswordRequirement().text.resolve(RuntimeEnvironment.getApplication()).toString())
    }

    @Test
    fun requirementViewsAreRebuiltOnlyWhenTheRequirementsChange() {
        val container = LinearLayout(RuntimeEnvironment.getApplication())
        val failed = mutableMapOf<View, Boolean>()
        // Each requirement gets a blank View from the factory. The bind callback stores whether
        // that requirement is among the failing ones.
        fun render(requirements: List<com.privovik.common.auth.password_requirements.PasswordRequirement>, failing: List<com.privovik.common.auth.password_requirements.PasswordRequirement>) =
            renderPasswordRequirementsAndRecreateIfNeeded(container, requirements, ArrayList(failing), { _, parent, _ -> View(parent.context) }, { view, isFailed -> failed[view] = isFailed })

        val rules = listOf(LengthPasswordRequirement(), DigitPasswordRequirement())
        // First render: both rules failing, so two rows are built.
        render(rules, rules)
        val first = container.getChildAt(0)
        // Same list, only the digit rule failing: the row at index 0 must be the same view, now
        // marked passing (false) while the digit row is failing (true).
        render(rules, listOf(rules[1]))
        assertEquals(first, container.getChildAt(0))
        assertEquals(listOf(false, true), (0..1).map { failed[container.getChildAt(it)] })

        // A different list (one length rule of 8) rebuilds: one child, and it is not the earlier
        // view.
        render(listOf(LengthPasswordRequirement(8)), emptyList())
        assertEquals(1, container.childCount)
        assertEquals(false, first === container.getChildAt(0))
    }
}
