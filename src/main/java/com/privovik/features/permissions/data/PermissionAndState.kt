/*
 * Holds a Permission together with its PermissionState, comparing, hashing and printing by both
 * fields, as a data class would.
 */
package com.privovik.features.permissions.data

import com.privovik.features.permissions.Permission
import com.privovik.features.permissions.PermissionState

internal class PermissionAndState(
    val permission: Permission,
    val state: PermissionState
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (!(other is PermissionAndState)) return false
        // Both fields must match. Identical references short-circuit to true, and any other type
        // gives false.
        if (permission != other.permission) return false
        if (state != other.state) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines both field hashes with the factor 31, so pairs that are equal also hash
        // equally.
        var result = permission.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "PermissionAndState(permission=$permission, state=$state)"
    }
}
