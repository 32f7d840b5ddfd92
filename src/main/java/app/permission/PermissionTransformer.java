/*
 * Turns an upstream of triggers into Boolean answers. The helper's per-permission results are
 * grouped into lists as long as the permission array, and AllGrantedMapper reduces each list, so
 * three permissions give one Boolean per three results.
 */
package app.permission;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

class PermissionTransformer implements ObservableTransformer {
    final PermissionHelper helper;
    final String[] permissions;

    PermissionTransformer(PermissionHelper helper, String[] permissions) {
        this.helper = helper;
        this.permissions = permissions;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        return this.helper.requestImplementation(upstream, this.permissions).buffer(this.permissions.length).flatMap(new AllGrantedMapper(this));
    }
}
