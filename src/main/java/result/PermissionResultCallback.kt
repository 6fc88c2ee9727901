package result

/**
 * The answer to a permission request: granted or not, or null when nothing has answered yet.
 */
fun interface PermissionResultCallback {
    fun onResult(permissionName: String, granted: Boolean?)
}
