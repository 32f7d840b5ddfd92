package com.valteno.app.lichvannien;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Helper for accessing features in {@link Glide}.
 */
public final class GlideHelper {
  @NonNull
  public static Glide getGlide(@NonNull Context context) {
    return Glide.get(context);
  }

  @NonNull
  public static GlideRequests getRequests(@NonNull Context context) {
    // The cast throws ClassCastException if Glide.with does not return a GlideRequests.
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static GlideRequests getRequests(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests getRequests(@NonNull View view) {
    // Glide.with(view) ties requests to the lifecycle of the view's fragment or activity.
    return (GlideRequests) Glide.with(view);
  }
}
