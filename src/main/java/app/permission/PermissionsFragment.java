/*
 * Retained fragment that issues runtime permission requests and routes the platform's answers to
 * waiting subjects, one PublishSubject per permission name. Callers register a subject with
 * putSubject before askPermissions. onRequestPermissionsResult then gathers rationale flags, and
 * dispatchResults removes each subject, emits one PermissionResult on it and completes it.
 */
package app.permission;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class PermissionsFragment extends Fragment {
    private boolean debug;
    /**
     * Keyed by permission name, so a second putSubject for the same permission replaces the
     * earlier subject and returns it.
     */
    private Map<String, PublishSubject<PermissionResult>> subjects = new HashMap();

    @TargetApi(23)
    void askPermissions(@NonNull String[] permissions) {
        // Request code 42 is the value onRequestPermissionsResult checks to recognise answers to
        // this request.
        requestPermissions(permissions, 42);
    }

    public PublishSubject<PermissionResult> getSubject(@NonNull String permission) {
        return this.subjects.get(permission);
    }

    @TargetApi(23)
    boolean isGranted(String permission) {
        return getActivity().checkSelfPermission(permission) == 0;
    }

    @TargetApi(23)
    boolean isRevokedByPolicy(String permission) {
        return getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    void log(String message) {
        if (this.debug) {
            Log.d("RxPermissions", message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the subjects map alive across activity recreation, so
        // pending requests can still receive their answers.
        setRetainInstance(true);
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 42) {
            // Rationale flags are read at callback time, one per permission, in the same order as
            // grantResults.
            boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
            }
            dispatchResults(permissions, grantResults, shouldShowRequestPermissionRationale);
        }
    }

    void dispatchResults(String[] permissions, int[] grantResults, boolean[] shouldShowRationaleStatuses) {
        int length = permissions.length;
        int i = 0;
        // i advances only after a subject is found. The first permission with no registered
        // subject logs an error and returns, and later entries in the array are not dispatched.
        while (i < length) {
            log("onRequestPermissionsResult  " + permissions[i]);
            PublishSubject<PermissionResult> subject = this.subjects.get(permissions[i]);
            if (subject != null) {
                // The subject is removed before onNext, so subscriber code already sees
                // hasPendingRequest return false. A grant result of 0 maps to granted.
                this.subjects.remove(permissions[i]);
                subject.onNext(new PermissionResult(permissions[i], grantResults[i] == 0, shouldShowRationaleStatuses[i]));
                subject.onComplete();
                i++;
            } else {
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                return;
            }
        }
    }

    public boolean hasPendingRequest(@NonNull String permission) {
        return this.subjects.containsKey(permission);
    }

    public PublishSubject<PermissionResult> putSubject(@NonNull String permission, @NonNull PublishSubject<PermissionResult> subject) {
        return this.subjects.put(permission, subject);
    }
}
