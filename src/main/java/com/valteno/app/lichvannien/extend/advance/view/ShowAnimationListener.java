package com.valteno.app.lichvannien.extend.advance.view;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener of the popup's grow animation. The popup needs nothing when it has grown, but the
 * view's animator keeps the last listener it was given, so this one takes the place of a
 * HideAnimationListener that would otherwise report the popup hidden at the end of a show.
 */
class ShowAnimationListener extends AnimatorListenerAdapter {

	final PopupFragment fragment;

	ShowAnimationListener(PopupFragment fragment) {
		this.fragment = fragment;
	}
}
