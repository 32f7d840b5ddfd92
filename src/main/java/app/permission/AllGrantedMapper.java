/*
 * Reduces one batch of permission results to a single Boolean. It emits true when every result is
 * granted, false at the first denial, and nothing for an empty batch.
 */
package app.permission;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class AllGrantedMapper implements Function<List<PermissionResult>, ObservableSource<Boolean>> {
    final PermissionTransformer parent;

    AllGrantedMapper(PermissionTransformer permissionTransformer) {
        this.parent = permissionTransformer;
    }

    @Override
    public ObservableSource<Boolean> apply(List<PermissionResult> permissionResults) throws Exception {
        // An empty list emits no value, so downstream sees only completion and never a true or
        // false.
        if (permissionResults.isEmpty()) {
            return Observable.empty();
        }
        for (PermissionResult permissionResult : permissionResults) {
            if (!permissionResult.granted) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
