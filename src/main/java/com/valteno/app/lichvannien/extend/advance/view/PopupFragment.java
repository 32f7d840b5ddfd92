/*
 * Shows an animated action popup with info, logout and delete entries, and reports its lifecycle
 * and clicks to an OnPopupEventListener. newInstance stores the listener as a Parcelable in the
 * arguments. onCreateView reads it back and hands it to setupViews, which wires the clicks, tints
 * the background and starts the scale-in. Every entry and a tap on the main layout end in
 * hidePopup, which the dismissed flag lets run only once per instance. Show and hide each scale
 * the container for 150 ms around a pivot near its top-left corner.
 */
package com.valteno.app.lichvannien.extend.advance.view;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.utils.color.MaterialColor;

public class PopupFragment extends Fragment {

	public static final String TAG = "PopupFragment";
	private View rootView;
	private View containerView;
	/**
	 * Set in setupViews; showPopup and hidePopup call it directly, so setupViews must assign it
	 * before either runs.
	 */
	OnPopupEventListener eventListener;
	/**
	 * Becomes true on the first hidePopup and is never reset, so later clicks or dismiss calls do
	 * nothing.
	 */
	boolean dismissed = false;

	/**
	 * Extends Parcelable so an implementation can be stored in the fragment's argument Bundle.
	 */
	public interface OnPopupEventListener extends Parcelable {
		void onPopupReady();
		void onShowStart();
		void onPopupHidden();
		void onHideStart();
		void onInfoClicked();
		void onLogoutClicked();
		void onDeleteClicked();
	}

	/**
	 * Đây là adapter cho OnPopupEventListener, mọi phương thức đều rỗng.
	 */
	public static class OnPopupEventAdapter implements OnPopupEventListener {
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes no fields, so an adapter instance passed through the Bundle carries no state of
		 * its own.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {

		}

		@Override
		public void onShowStart() {

		}

		@Override
		public void onPopupHidden() {

		}

		@Override
		public void onHideStart() {

		}

		@Override
		public void onInfoClicked() {

		}

		@Override
		public void onLogoutClicked() {

		}

		@Override
		public void onDeleteClicked() {

		}

		@Override
		public void onPopupReady() {

		}

	}

	private void setupViews(@NonNull OnPopupEventListener argEventListener) {
		this.eventListener = argEventListener;


		// A tap on the main layout closes the popup without calling any click callback.
		rootView.findViewById(R.id.popup_layout_main).setOnClickListener(v -> {
			hidePopup();
		});

		// Each entry notifies the listener first and then starts hiding, so the callback runs
		// while the popup is still on screen.
		rootView.findViewById(R.id.fragment_user_action_layout_info).setOnClickListener(view -> {
			if(eventListener != null) {
				eventListener.onInfoClicked();
			}
			hidePopup();
		});

		rootView.findViewById(R.id.fragment_user_action_layout_logout).setOnClickListener(view -> {
			if(eventListener != null) {
				eventListener.onLogoutClicked();
			}
			hidePopup();
		});

		rootView.findViewById(R.id.fragment_user_action_layout_delete).setOnClickListener(view -> {
			if(eventListener != null) {
				eventListener.onDeleteClicked();
			}
			hidePopup();
		});

		// Tints the container's gradient with shades 2 and 9 of the theme color. Any exception
		// here, such as a ClassCastException when the background is not a GradientDrawable, is
		// only printed, and the popup still opens.
		try {
			// Gradient drawable
			GradientDrawable drawable = (GradientDrawable) containerView.getBackground();

			MaterialColor color = MaterialColor.fromHex(SettingsManager.getInstance().getThemeColor());
			drawable.setColors(new int[] {
					color.getColor(2),
					color.getColor(9)
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Listeners receive onShowStart once when the popup opens, from showPopup.
		eventListener.onPopupReady();
		// The pivot sits 20 dp right and 15 dp down, so both animations grow from and shrink
		// toward that point instead of the center.
		containerView.setPivotX(MyApplication.dpToPx(20.0F));
		containerView.setPivotY(MyApplication.dpToPx(15.0F));
		showPopup();
	}

	private void hidePopup() {
		if (dismissed) {
			return;
		}
		dismissed = true;
		eventListener.onHideStart();
		// Resetting to full scale first makes the hide start from 1 even if the show animation had
		// not finished.
		containerView.setScaleX(1);
		containerView.setScaleY(1);
		containerView.animate()
				.setDuration(150)
				.scaleX(0)
				.scaleY(0)
				.setListener(new HideAnimationListener(this))
				.start();
	}

	private void showPopup() {
		eventListener.onShowStart();
		containerView.setScaleX(0);
		containerView.setScaleY(0);
		containerView.animate()
				.setDuration(150)
				.scaleX(1)
				.scaleY(1)
				.setListener(new ShowAnimationListener(this))
				.start();
	}

	public boolean isDismissed() {
		return dismissed;
	}

	/**
	 * Public route to hidePopup, so the same once-only hide and onHideStart apply.
	 */
	public void dismiss() {
		hidePopup();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes, so dismissed and eventListener survive
		// while the view is rebuilt in onCreateView.
		setRetainInstance(true);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.layout_fragment_user_action, null);
		containerView = rootView.findViewById(R.id.fragment_user_action_layout_container);
		// Reads the listener stored by newInstance. setupViews then shows the popup at once, so
		// each new view plays the scale-in.
		setupViews(getArguments().getParcelable("event_listener"));
		return rootView;
	}

	public static PopupFragment newInstance(@NonNull OnPopupEventListener listener) {
		PopupFragment popupFragment = new PopupFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("event_listener", listener);
		popupFragment.setArguments(bundle);
		return popupFragment;
	}

}
