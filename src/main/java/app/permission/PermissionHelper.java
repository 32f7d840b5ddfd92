/*
 * Turns permission requests into Rx streams backed by one fragment, which is found by tag in the
 * activity. requestEach answers granted and policy-revoked permissions at once. For each other
 * permission it hands out a PublishSubject that the fragment keeps, and it asks the system only
 * for permissions that have no subject waiting. request and requestImplementation go through
 * PermissionTransformer and PermissionRequestMapper.
 */
package app.permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions through a headless PermissionsFragment and reports the answers
 * as Rx streams: request gives one flag (all granted), requestEach one result per permission.
 */
public class PermissionHelper {
    static final String TAG = "PermissionHelper";
    /**
     * A placeholder value that request emits once to start a single request.
     */
    static final Object TRIGGER = new Object();

    private final Activity activity;

    public PermissionHelper(@NonNull Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public Observable<Boolean> request(String... permissions) {
        return Observable.just(TRIGGER).compose(new PermissionTransformer(this, permissions));
    }

    /**
     * Every upstream emission asks again for the same permissions.
     */
    Observable<PermissionResult> requestImplementation(Observable<?> trigger, String... permissions) {
        // A null or empty permission list is rejected here, before any trigger emits.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("PermissionHelper.request needs at least one permission");
        }
        return trigger.flatMap(new PermissionRequestMapper(this, permissions));
    }

    /**
     * Granted permissions answer at once; the rest are asked in one system request, and their
     * results arrive through the fragment.
     */
    public Observable<PermissionResult> requestEach(String... permissions) {
        PermissionsFragment fragment = getFragment();
        List<Observable<PermissionResult>> results = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            // Below API 23, permissions are granted at install, so each one counts as granted.
            if (Build.VERSION.SDK_INT < 23 || fragment.isGranted(permission)) {
                results.add(Observable.just(new PermissionResult(permission, true, false)));
                continue;
            }
            if (fragment.isRevokedByPolicy(permission)) {
                results.add(Observable.just(new PermissionResult(permission, false, false)));
                continue;
            }
            PublishSubject<PermissionResult> subject = fragment.getSubject(permission);
            // With no subject, no request for this permission is waiting; an existing subject is
            // reused, so a repeat asks nothing new. A permission listed twice in one call is asked
            // for once, because its second entry finds the subject just put.
            if (subject == null) {
                unrequested.add(permission);
                subject = PublishSubject.create();
                fragment.putSubject(permission, subject);
            }
            results.add(subject);
        }
        if (!unrequested.isEmpty()) {
            fragment.askPermissions(unrequested.toArray(new String[0]));
        }
        // concat keeps the order of the permissions passed, one result for each.
        return Observable.concat(Observable.fromIterable(results));
    }

    private PermissionsFragment getFragment() {
        FragmentManager fragmentManager = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state. executePendingTransactions attaches the fragment now, so it can be used
            // at once and findFragmentByTag finds it on the next call.
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }
}
