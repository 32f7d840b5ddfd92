package com.valteno.app.lichvannien.extend.advance.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the popup's shrink animation: the listener hears that the popup is hidden, and the
 * activity then removes the fragment.
 */
class HideAnimationListener extends AnimatorListenerAdapter {

	final PopupFragment fragment;

	HideAnimationListener(PopupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (fragment.eventListener != null) {
			fragment.eventListener.onPopupHidden();
		}
	}
}
