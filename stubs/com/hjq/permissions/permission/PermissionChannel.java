// Stand-in for the XXPermissions library (not served by Maven Central): only the members this app calls.
package com.hjq.permissions.permission;

/** How a permission is asked for: the runtime dialog, or a settings screen opened for a result. */
public enum PermissionChannel {
    REQUEST_PERMISSIONS,
    START_ACTIVITY_FOR_RESULT
}
