/*
 * Static shortcuts to Glide's process-wide instance and to its request managers. The overload
 * chosen decides which lifecycle the returned RequestManager follows: an activity, the view's
 * host, or the given context.
 */
package com.valteno.app.lichvannien;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Helper for accessing features in {@link Glide}.
 */
public final class GlideHelper {
  @NonNull
  public static Glide getGlide(@NonNull Context context) {
    // Glide.get builds the shared instance on first use and returns the same one afterwards.
    return Glide.get(context);
  }

  @NonNull
  public static RequestManager getRequests(@NonNull Context context) {
    return Glide.with(context);
  }

  @NonNull
  public static RequestManager getRequests(@NonNull FragmentActivity activity) {
    return Glide.with(activity);
  }

  @NonNull
  public static RequestManager getRequests(@NonNull View view) {
    // Glide.with(View) finds the fragment or activity that holds the view and scopes requests to
    // it.
    return Glide.with(view);
  }
}
