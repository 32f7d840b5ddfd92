/*
 * Ignores the item that triggers it and replaces it with the helper's per-permission request
 * stream for the permission array fixed at construction.
 */
package app.permission;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

class PermissionRequestMapper implements Function<Object, Observable<PermissionResult>> {
    final PermissionHelper helper;
    final String[] permissions;

    PermissionRequestMapper(PermissionHelper helper, String[] permissions) {
        this.helper = helper;
        this.permissions = permissions;
    }

    @Override
    public Observable<PermissionResult> apply(Object trigger) throws Exception {
        return this.helper.requestEach(this.permissions);
    }
}
