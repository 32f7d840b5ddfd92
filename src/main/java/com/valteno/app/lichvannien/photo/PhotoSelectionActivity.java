/*
 * Lets the user pick an image, crop it to the override screen's aspect ratio, and choose the
 * weekdays and special solar dates it is shown on. The choice is stored in CalendarCenter's
 * customPhotos list. With nothing stored, the permission request and picker start at once;
 * otherwise the first stored entry is copied, applied to the checkboxes and grid, and its cached
 * file previewed. Pick and crop results come back through onActivityResult, which chains cropPhoto
 * and handleCropResult. A shown preview sets hasPhoto, and saving needs it before collectSettings
 * turns the screen state into settings.
 */
package com.valteno.app.lichvannien.photo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.PermissionHelper;
import app.util.AppLauncher;
import app.util.AppUtils;
import app.util.core.geometry.Size;
import app.util.lunar.LunarConverter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soundcloud.android.crop.Crop;
import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.viewhelper.SpacingItemDecoration;
import com.valteno.utils.widget.roll.ZVnDateRollView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity cho phép người dùng thiết lập ảnh làm hình nền
 * Phần thiết kế lịch cho các ngày thường trong tuần + các ngày đặt biết từ dial
 */
public class PhotoSelectionActivity extends BaseActivity {

	/**
	 * Set once in onCreate from fitSize and used as the Glide override size in showPreview.
	 */
	private int previewWidth, previewHeight;
	private ImageView previewImage;
	/**
	 * Indices 0-6 are Monday to Sunday and index 7 is the every-day box. This order must match
	 * PhotoSettings.dayOfWeek.
	 */
	private CheckBox[] dayCheckBoxes;
	/**
	 * The override screen size sets the crop aspect ratio and the ratio that fitSize keeps.
	 */
	private final int screenWidth = MyApplication.getOverrideWidth();
	private final int screenHeight = MyApplication.getOverrideHeight();
	private RecyclerView specialDayRecycler;
	/**
	 * This same list object is handed to SpecialDayGridAdapter, so items the adapter appends and
	 * items removed here are seen by both.
	 */
	private List<SpecialDayGridAdapter.SpecialDay> specialDays = new ArrayList<>();
	private SpecialDayGridAdapter specialDayAdapter;
	/**
	 * Working copy for this screen; it only reaches CalendarCenter when save is pressed.
	 */
	private PhotoSettings settings;
	/**
	 * Set when the user leaves for the app settings screen from the permission dialog, so onResume
	 * asks for the permission once more.
	 */
	private volatile boolean returnFromSettings = false;
	/**
	 * Set by showPreview; save stops with a message while it is false.
	 */
	private boolean hasPhoto = false;

	/**
	 * Wipes the whole app cache directory, including the cropped image file, and deletes the
	 * stored custom_photos blob. It then has CalendarCenter reload its custom photos.
	 */
	private void resetPhotoCache() {
		// Xoá cache
		clearCacheDir(this);
		NoteDatabase.getInstance().deleteBlob("custom_photos");
		// Reload lại dữ liệu cache
		CalendarCenter.getInstance().loadCustomPhotos();
	}

	/**
	 * Rebuilds settings from the screen: eight 1/0 flags in checkbox order, one yyyymmdd key per
	 * special day and the current time. copyOf shares its lists with the stored entry, so clearing
	 * them here also changes that entry's lists.
	 */
	private void collectSettings() {
		// Thiết lập lại dữ liệu cơ bản
		settings.dayOfWeek.clear();
		for (int i = 0; i < 8; i++) {
			settings.dayOfWeek.add(dayCheckBoxes[i].isChecked() ? 1 : 0);
		}

		settings.specialDates.clear();
		for (SpecialDayGridAdapter.SpecialDay specialDay : specialDays) {
			settings.specialDates.add(PhotoSettings.toDateKey(specialDay.getDateValues()));
		}
		settings.lastEdit = System.currentTimeMillis();
	}

	/**
	 * Both rolls start at today and are cross-linked so that moving one repositions the other.
	 * Only the solar roll is read back when a day is added.
	 */
	public void showAddSpecialDayDialog() {
		final Dialog dialog = AppUtils.createDialog(PhotoSelectionActivity.this, R.layout.layout_dialog_solar_lunar);
		final ZVnDateRollView solarRoll, lunarRoll;

		// Dương lịch hiện tại
		solarRoll = dialog.findViewById(R.id.layout_solar_lunar_changing_solar_roll);
		// currentDate is [day, month, year]: the rolls take the indices reversed, while
		// solarToLunar takes them in order.
		int[] currentDate = CalendarCenter.getInstance().getCurrentDate();

		solarRoll.setSelectedDate(currentDate[2], currentDate[1], currentDate[0]);
		solarRoll.selectDate(currentDate[2], currentDate[1], currentDate[0], 0);

		// Âm lịch hiện tại
		int[] lunarDate = LunarConverter.solarToLunar(currentDate[0], currentDate[1], currentDate[2], 7.0);
		lunarRoll = dialog.findViewById(R.id.layout_solar_lunar_changing_lunar_roll);
		lunarRoll.setSelectedDate(lunarDate[2], lunarDate[1], lunarDate[0]);
		// The lunar result's fourth value is passed on as the leap flag.
		lunarRoll.selectDate(lunarDate[2], lunarDate[1], lunarDate[0], lunarDate[3]);

		// Listeners are attached only after both rolls are positioned, so the initial selections
		// do not go through them.
		solarRoll.setChangedListener(new SolarChangeListener(PhotoSelectionActivity.this, lunarRoll));
		lunarRoll.setChangedListener(new LunarChangeListener(PhotoSelectionActivity.this, solarRoll));

		/*
		Xử lý sự kiện hiển thị dialog
		 */
		Button okButton, cancelButton;
		// The dialog's today button is relabelled and reused as the cancel button.
		cancelButton = dialog.findViewById(R.id.layout_solar_lunar_changing_lunar_bt_today);
		cancelButton.setText("Hủy bỏ");
		okButton = dialog.findViewById(R.id.layout_solar_lunar_changing_lunar_bt_ok);
		okButton.setText("Thêm ngày");

		cancelButton.setOnClickListener(v -> dialog.dismiss());
		okButton.setOnClickListener(v -> {
			dialog.dismiss();
			// Built as [day, month, year], the layout that toDateKey and the duplicate check in
			// addSpecialDay expect.
			addSpecialDay(new int[]{solarRoll.getDayOfMonth(), solarRoll.getMonth(), solarRoll.getYear()});
		});

		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);

		// A successful pick goes on to cropping. Crop results are passed on
		// whatever their result code.
		if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
			cropPhoto(result.getData());
		} else if (requestCode == Crop.REQUEST_CROP) {
			handleCropResult(resultCode, result);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selected_photo);
		AnalyticsLogger.logScreen(Screen.PhotoSelection);

		// Thiết lập ngày cho ảnh
		dayCheckBoxes = new CheckBox[8];
		// This order fixes the meaning of each index in collectSettings, applySettings and
		// selectDay.
		dayCheckBoxes[0] = findViewById(R.id.selected_photo_cb_monday);
		dayCheckBoxes[1] = findViewById(R.id.selected_photo_cb_tuesday);
		dayCheckBoxes[2] = findViewById(R.id.selected_photo_cb_wednesday);
		dayCheckBoxes[3] = findViewById(R.id.selected_photo_cb_thusday);
		dayCheckBoxes[4] = findViewById(R.id.selected_photo_cb_friday);
		dayCheckBoxes[5] = findViewById(R.id.selected_photo_cb_saturday);
		dayCheckBoxes[6] = findViewById(R.id.selected_photo_cb_sunday);
		dayCheckBoxes[7] = findViewById(R.id.selected_photo_cb_everyday);

		for (int i = 0; i < 8; i++) {
			final int currentIndex = i;
			// A click listener is used rather than a checked-change listener, so the setChecked
			// calls in selectDay and applySettings do not call back into selectDay.
			dayCheckBoxes[i].setOnClickListener(v -> selectDay(dayCheckBoxes[currentIndex].isChecked(), currentIndex));
		}

		previewImage = findViewById(R.id.selected_photo_im_photo);
		specialDayRecycler = findViewById(R.id.selected_photo_recyclerview_special_day);
		int spacing = AppLauncher.toPixels(getResources().getDisplayMetrics().density, 2.0F);
		specialDayRecycler.addItemDecoration(new SpacingItemDecoration(spacing));

		// Screen width minus three dp6 paddings and one dp2 padding.
		int availableWidth = MyApplication.getScreenWidth() - (int) (
				getResources().getDimension(R.dimen.padding_small_dp6)
						+ getResources().getDimension(R.dimen.padding_small_dp6)
						+ getResources().getDimension(R.dimen.padding_small_dp6)
						+ getResources().getDimension(R.dimen.padding_small_dp2));
		// Example: with a 1080x1920 override screen and 1000 pixels available, fitSize returns
		// 1000x1777.
		Size previewSize = fitSize(availableWidth, MyApplication.getScreenHeight());
		previewWidth = (int)previewSize.width;
		previewHeight = (int)previewSize.height;
		ViewGroup.LayoutParams layoutParams = previewImage.getLayoutParams();
		layoutParams.width = previewWidth;
		layoutParams.height = previewHeight;
		previewImage.setLayoutParams(layoutParams);

		/*
		Cài đặt cho recycler view
		 */
		GridLayoutManager gridLayoutManager = new GridLayoutManager(PhotoSelectionActivity.this, 3);
		gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
		gridLayoutManager.scrollToPosition(0);
		specialDayRecycler.setLayoutManager(gridLayoutManager);
		specialDayRecycler.setHasFixedSize(true);

		/*
		Đắp dữ liệu cho list
		 */
		specialDayAdapter = new SpecialDayGridAdapter(PhotoSelectionActivity.this, R.layout.item_selected_photo_special_days, specialDays);
		// Delete clicks in the grid arrive here with the item position.
		specialDayAdapter.setOnThumbClickListener(this::removeSpecialDay);
		specialDayRecycler.setAdapter(specialDayAdapter);

		/*
		Xử lý các phím bấm
		 */
		ImageView addSpecialDayIm, photoCameraIm, deleteIm;
		Button saveButton, cancelButton;

		addSpecialDayIm = findViewById(R.id.selected_photo_im_special_day);
		addSpecialDayIm.setOnClickListener(v -> showAddSpecialDayDialog());

		photoCameraIm = findViewById(R.id.selected_photo_im_camera);
		// The picker opens only after the storage permission is granted.
		photoCameraIm.setOnClickListener(v -> requestStoragePermission(PhotoSelectionActivity.this));

		deleteIm = findViewById(R.id.selected_photo_im_delete);
		deleteIm.setOnClickListener(v -> {
			// Xoá cache
			resetPhotoCache();
			setResult(RESULT_OK);
			finish();
		});

		saveButton = findViewById(R.id.selected_photo_bt_save);
		saveButton.setOnClickListener(v -> {
			if (hasPhoto == false) {
				AppLauncher.showMessage(PhotoSelectionActivity.this, "Chưa có ảnh!");
				return;
			}

			// Kiểm tra dl
			boolean okay = false;
			// Any checked box is enough, including the every-day box; otherwise at least one
			// special day is required.
			for (CheckBox dayCheckBox : dayCheckBoxes) {
				if (dayCheckBox.isChecked()) {
					okay = true; break;
				}
			}

			// Cảnh báo nếu chưa thiết lập ngày hiển thị
			if (okay == false && specialDays.isEmpty()) {
				AppLauncher.showMessage(PhotoSelectionActivity.this, "Chưa chọn ngày hiển thị ảnh!");
				return;
			}

			// Xoá dữ liệu cũ
			collectSettings();

			// Editing a stored entry (it has a file name and is still stored) updates the first
			// entry in place and persists it. Otherwise a new entry named after the crop file is
			// appended.
			if (AppLauncher.hasValue(settings.fileName)
						&& CalendarCenter.getInstance().customPhotos.isEmpty() == false) {
				PhotoSettings.copyInto(settings, CalendarCenter.getInstance().customPhotos.get(0));
				// Lưu lại thông tin thiết lập
				CalendarCenter.getInstance().persistCustomPhotos(true);
			} else {
				// Gán tên file
				settings.fileName = "cropped";
				// Có ảnh => thiết lập ảnh mới
				CalendarCenter.getInstance().customPhotos.add(settings);
				// Lưu lại thông tin thiết lập
				CalendarCenter.getInstance().saveCustomPhotos();
			}

			setResult(RESULT_OK);
			MyApplication.showMessage("Lưu ảnh của bạn làm hình nền thành công!");
			exitActivitySafely();
		});

		cancelButton = findViewById(R.id.selected_photo_bt_cancel);
		cancelButton.setOnClickListener(v -> exitActivitySafely());

		// With nothing stored, every day is preselected and the picker flow starts right away.
		// Otherwise only the first stored entry is edited.
		if (CalendarCenter.getInstance().customPhotos.isEmpty()) {
			// Mặc định chọn được tất cả các ngày trong tuần
			settings = new PhotoSettings();
			settings.reset();
			applySettings(settings);
			requestStoragePermission(PhotoSelectionActivity.this);
		} else {
			// Lấy thiết lập từ dự liệu cũ
			settings = PhotoSettings.copyOf(CalendarCenter.getInstance().customPhotos.get(0));
			applySettings(settings);
			showPreview(MyApplication.getCacheFileUri(settings.fileName));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before re-requesting, so a later resume does not ask again.
		if (returnFromSettings) {
			returnFromSettings = false;
			requestStoragePermission(PhotoSelectionActivity.this);
		}
	}

	private void applySettings(@NonNull PhotoSettings settings) {
		if (settings == null)
			return;

		if (settings.dayOfWeek != null) {
			// dayOfWeek needs at least eight entries; any value above 0 checks the box.
			for (int i = 0; i < 8; i++) {
				dayCheckBoxes[i].setChecked(settings.dayOfWeek.get(i) > 0);
			}
		}

		if (settings.specialDates != null) {
			// Keys are turned back into [day, month, year] and appended through the adapter into
			// specialDays. Keys of 0 or below become null in toDateValues and are skipped by
			// addSpecialDay.
			specialDays.clear();
			for (int dateNumber : settings.specialDates) {
				int[] dateValues = PhotoSettings.toDateValues(dateNumber);
				specialDayAdapter.addSpecialDay(dateValues);
			}
			specialDayAdapter.notifyDataSetChanged();
		}
	}

	private void showPreview(Uri filePath) {
		hasPhoto = true;
		previewImage.setVisibility(View.VISIBLE);

		// Xoá ảnh cũ và bộ nhớ đệm của Glide trước khi tải ảnh mới
		GlideHelper.getRequests(PhotoSelectionActivity.this).clear(previewImage);

		GlideHelper.getGlide(PhotoSelectionActivity.this).clearMemory();
		GlideHelper.getRequests(PhotoSelectionActivity.this)
				.load(filePath)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.skipMemoryCache(true)
				.override(previewWidth, previewHeight)
				.into(previewImage);
	}

	private synchronized void addSpecialDay(int[] solarDate) {
		// A date equal in day, month and year to one already listed is rejected with a message.
		for (SpecialDayGridAdapter.SpecialDay day : specialDays) {
			int[] dateValue = day.getDateValues();
			if (solarDate[0] == dateValue[0]
					&& solarDate[1] == dateValue[1]
					&& solarDate[2] == dateValue[2]) {
				AppLauncher.showMessage(PhotoSelectionActivity.this, "Đã thêm ngày!");
				return;
			}
		}

		// The adapter appends into the shared specialDays list, but this notify call is still
		// needed to redraw the grid.
		specialDayAdapter.addSpecialDay(solarDate);
		specialDayAdapter.notifyDataSetChanged();
	}

	private synchronized void selectDay(boolean checked, int index) {
		boolean isAllChecked = true;
		// For a weekday box, the every-day box mirrors whether all seven weekdays are checked.
		// Unchecking Tuesday clears it, and checking the last unchecked weekday sets it. The
		// checked argument is only read for index 7.
		if (index != 7) {
			// kiểm tra all check
			for (int i = 0; i < 7; i++) {
				if (dayCheckBoxes[i].isChecked() == false) {
					isAllChecked = false;
					break;
				}
			}
			dayCheckBoxes[7].setChecked(isAllChecked);
		} else {
			// The every-day box sets all eight boxes, itself included, to its new state.
			for (CheckBox dayCheckBox : dayCheckBoxes) {
				dayCheckBox.setChecked(checked);
			}
		}
	}

	private synchronized void removeSpecialDay(int index) {
		// Positions at or past the end are ignored. The full refresh after a removal rebinds the
		// rows, so each delete button gets its new position.
		if (specialDays.size() <= index)
			return;
		specialDays.remove(index);
		specialDayAdapter.notifyDataSetChanged();
	}

	private synchronized void requestStoragePermission(Activity activity) {
		PermissionHelper granter = new PermissionHelper(activity);
		granter.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
				.subscribe(granted -> {
					// On grant, the picker's result returns as Crop.REQUEST_PICK to
					// onActivityResult.
					if (granted) {
						// Nếu nhận quyền rồi hiển thị
						Crop.pickImage(activity);
					} else {
						// Thông báo rồi cài đặt
						new AlertDialog.Builder(activity)
								.setMessage("Bạn cần cho ứng dụng quyền lưu ảnh trên thẻ nhớ!\n" +
										"Thay đổi trong cài đặt thiết bị.")
								.setPositiveButton("Cài đặt", (dialog, which) -> {
									AppLauncher.openAppSettings(activity);
									returnFromSettings = true;
								})
								.setNegativeButton("Không", (dialog, which) -> finish())
								.setCancelable(false)
								.create()
								.show();
					}
				}, throwable -> {
					// Error
					throwable.printStackTrace();
				},
				() -> {
					// Complete
				});
	}

	public static void clearCacheDir(Context context) {
		try {
			deleteRecursively(context.getCacheDir());
		} catch (Exception exception) {
			// Exceptions are printed and swallowed, and a false result from deleteRecursively is
			// ignored.
			exception.printStackTrace();
		}
	}

	/**
	 * Deletes depth first: a directory is removed only after all its children, and the first child
	 * that fails stops the walk with false, leaving later children in place. Returns false for
	 * null or for a path that is neither a file nor a directory, such as one that does not exist.
	 */
	public static boolean deleteRecursively(File file) {
		if (file != null && file.isDirectory()) {
			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursively(new File(file, children[i]));
				if (!success) {
					return false;
				}
			}
			return file.delete();
		} else if (file != null && file.isFile()) {
			return file.delete();
		} else {
			return false;
		}
	}

	private void cropPhoto(Uri photoUri) {
		// Xoá cache
		resetPhotoCache();

		try {
			File cropped = new File(getCacheDir(), "cropped");

			// Tạo file cắt
			if (cropped.createNewFile() != true) {
				MyApplication.showMessage("Không thể tạo file ảnh để lưu vào ứng dụng!");
				return;
			}

			// Cắt ảnh
			Crop crop = Crop.of(photoUri, Uri.fromFile(cropped));
			// The crop box keeps the override screen's aspect ratio, which is the same ratio
			// fitSize uses for the preview.
			crop.withAspect(screenWidth, screenHeight);
			// The crop result comes back as Crop.REQUEST_CROP to onActivityResult.
			crop.start(PhotoSelectionActivity.this);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	private void handleCropResult(int resultCode, Intent result) {
		// A cancelled crop matches neither branch and leaves hasPhoto unchanged.
		if (resultCode == Activity.RESULT_OK) {
			showPreview(Crop.getOutput(result));
		} else if (resultCode == Crop.RESULT_ERROR) {
			Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Kích thước lớn nhất theo tỷ lệ màn hình vừa trong khung maxWidth x maxHeight
	 */
	public synchronized Size fitSize(int maxWidth, int maxHeight) {
		// If both bounds are zero, the full override screen size is returned.
		if (maxWidth == 0 && maxHeight == 0) {
			return new Size(screenWidth, screenHeight);
		}

		// Computes the height the screen ratio gives for the full width; if that fits, the height
		// shrinks to it, otherwise the width shrinks to fit the full height. Example with a
		// 1080x1920 screen: bounds 1080x1000 give temp 1920, which is too tall, so the result is
		// 562x1000. A zero width with a nonzero height yields 0x0.
		int temp = (int) (maxWidth * ((float) screenHeight / (float) screenWidth));
		if (temp > maxHeight) {
			maxWidth  = (int) (maxHeight * ((float) screenWidth / (float) screenHeight));
		} else {
			maxHeight = temp;
		}

		return new Size(maxWidth, maxHeight);
	}
}
