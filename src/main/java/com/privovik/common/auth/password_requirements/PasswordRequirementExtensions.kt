/*
 * Shows one view per password requirement in a container and marks each one as failed or passed.
 * Each view is tagged with its requirement. On later calls the tags are read back and compared
 * with the requirement list. The views are rebuilt only when that list has changed; otherwise the
 * existing views are simply bound again with fresh failure states.
 */
package com.privovik.common.auth.password_requirements

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.privovik.common.R

fun renderPasswordRequirementsAndRecreateIfNeeded(
    itemsContainer: ViewGroup,
    allPasswordRequirements: List<PasswordRequirement>,
    failedPasswordRequirements: ArrayList<PasswordRequirement>,
    createView: (layoutInflater: LayoutInflater, parent: ViewGroup, PasswordRequirement) -> View,
    bindView: (View, Boolean) -> Unit
) {
    val items = itemsContainer.children
    val containerPasswordRequirements =
        items.mapNotNull { it.getTag(R.id.tag_password_requirement) as? PasswordRequirement }.toList()
    // The lists are compared with data class equality, so a change in a requirement's count or
    // text also rebuilds the views.
    val shouldRecreateView = allPasswordRequirements != containerPasswordRequirements
    if (shouldRecreateView) {
        itemsContainer.removeAllViews()
        val layoutInflater = LayoutInflater.from(itemsContainer.context)
        allPasswordRequirements.forEach { passwordRequirement ->
            val view = createView(layoutInflater, itemsContainer, passwordRequirement)
            itemsContainer.addView(view)
            // This tag is what the next call reads back to decide whether the views must be
            // rebuilt.
            view.setTag(R.id.tag_password_requirement, passwordRequirement)
            val isFailed = failedPasswordRequirements.contains(passwordRequirement)
            bindView(view, isFailed)
        }
    } else {
        items.forEachIndexed { index, view ->
            val passwordRequirement = allPasswordRequirements[index]
            val isFailed = failedPasswordRequirements.contains(passwordRequirement)
            bindView(view, isFailed)
        }
    }
}
