package com.valteno.app.lichvannien.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the screens' page fragments. Each one says what it keeps across a re-creation in
 * saveInstanceState; onCreateView finds it again in its savedInstanceState.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The activity this fragment is attached to, or null while it is detached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveInstanceState(outState);
    }

    protected abstract void saveInstanceState(Bundle outState);
}
