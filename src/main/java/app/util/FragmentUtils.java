/*
 * Wraps single add and remove fragment transactions on an AndroidX FragmentManager. Each
 * transaction is committed with commit(), which schedules the change instead of applying it
 * synchronously.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class FragmentUtils {
    public static void addFragment(@NonNull FragmentManager fragmentManager,
                                   @NonNull Fragment fragment,
                                   int parentViewID,
                                   String tag) {
        // Preconditions throws NullPointerException for a null manager or fragment before any
        // transaction begins.
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(parentViewID, fragment, tag);
        fragmentTransaction.commit();
    }

    public static boolean removeFragment(@NonNull FragmentManager fragmentManager,
                                         @NonNull String fragmentTag) {
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        // Nothing is committed and false is returned when no fragment carries the tag. True means
        // the removal was committed, not that it has run yet.
        if (fragment != null) {
            fragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commit();
            return true;
        }
        return false;
    }
}
