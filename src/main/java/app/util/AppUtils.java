/*
 * Static helpers for the app. They cover a localised catalogue of related apps, a signature-digest
 * check, installer-source and installed-package checks, version lookups, and intents for sharing,
 * feedback email, store listings and plain text. They also create dialogs and pick an
 * external-storage directory. The catalogue is a set of parallel arrays sharing one index, and
 * verifyPackage reads two of them plus the package name at that index.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.secure.CryptoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class AppUtils {
    /**
     * descriptions and englishDescriptions have the same length as titles, and each slot holds the
     * text for the app at that index.
     */
    public static final String[] descriptions;
    public static final String[] englishDescriptions;
    /**
     * Shared mutable flag. verifyPackage overwrites it on every call, and it decides whether the
     * alternate digest is accepted.
     */
    public static boolean enabled = true;
    public static final String[] packageNames;
    /**
     * Recomputed once in the static block, so it reflects the default locale at class load, not
     * later locale changes.
     */
    public static boolean isVietnamese = true;
    private static final String[] expectedDigests;
    private static final String[] alternateDigests;
    public static final String[] titles;

    static {
        String str = "";
        String vi = "Tiếng Việt";
        // Only an exact match of the display language name counts; any other language, or a
        // differently spelled name, leaves isVietnamese false.
        isVietnamese = Locale.getDefault().getDisplayLanguage().equals(vi);
        // All six catalogue arrays hold seven entries each. Slot i of titles, packageNames, both
        // description arrays and both digest arrays refers to the same app, and slot 0 is the
        // empty string in every array.
        titles = new String[]{str, "Ô ăn quan", "Lịch vạn niên", "Thầy đồ", "Xông đất đầu năm", "Slash Pumpkin", "Cute Play"};
        packageNames = new String[]{str, "com.sampleworks.game.oanquan", "com.sampleworks.app.lichvannien", "com.sampleworks.app.thaydo", "com.sampleworks.app.thaydo.xongdat", "com.sampleworks.game.slashpumkin", "com.sampleworks.cuteplay"};
        descriptions = new String[]{str, "Trò chơi dân gian Việt Nam hay nhất, thú vị nhất", "Lịch Việt tốt nhất trên Smartphone.\nXem ngày giờ tốt, xem thời tiết hàng tuần, ghi chú, đổi ngày, đặt lịch, widget, danh ngôn ...", "Ứng dụng thư pháp, câu đối tốt nhất. Thư pháp tuyệt đẹp, hình nền tuyệt đỉnh!\n Xem ngày giờ tốt, tìm người xông đất đầu năm", "Tìm người xông đất đầu năm mới tốt nhất cho gia đình bạn, giúp một năm đầy up tiền tài, vạn sự như ý!", "Trò chơi dành cho người thông minh nhất, nhanh tay, nhanh mắt nhất!\nCòn chờ gì nữa, khẳng định đẳng cấp của bạn ngay!", "Thỏa sức sáng tạo, đồ họa độc đáo. Game Pikachu tuyệt nhất trên Android! Còn chờ gì nữa!"};
        englishDescriptions = new String[]{str, "The most interesting and best Vietnamese tradition game", "Lịch vạn niên với những chức năng vô cùng độc đáo, tiện lợi cho người Việt.\nXem ngày giờ tốt, ghi chú, đổi ngày, đặt lịch, widget, danh ngôn ...", "Ứng dụng thư pháp, câu đối tốt nhất. Thư pháp tuyệt đẹp, hình nền tuyệt đỉnh!\n Xem ngày giờ tốt, tìm người xông đất đầu năm", "Tìm người xông đất đầu năm mới tốt nhất cho gia đình bạn, giúp một năm đầy up tiền tài, vạn sự như ý!", "Who you are in the crowded, the quickest hand, eye, smartest. Don't hesitate to challenge verifiable and answer to the question: \"Who are you?\"", "Very creative, unique graphics. The best Pikachu game on Android! What are you waiting for!"};
        expectedDigests = new String[]{str, "tsvu+o9cpkgkt1E+ACbpsmLsKjo1fKDih943c1S4uXY=", "CuU/IA57+8ibZ4P5/3fFvn0aYkuJ0yGbWlhSB1CPbhs=", "8nsib6455zfGMHn+mIuTrZtH7K34AdlPRDPmAiPa5RY=", "9IBzouOO/QoqTdk86p72WGqTGjiyTOyC2wJ/mc/EqpM=", "02eU7Z++INuzSrELzuIxDffYCoo6T+8lLXqKt9IdSX4=", "G5IA4cy4t64rRwDP5hzXBvSQ9fxcuDtR1mCiU0VOaQk="};
        alternateDigests = new String[]{str, "mjkeYJUE+TDSlZnk2qUaZgy0HnKKYajUMv7/FfG16TQ=", "0BpjtP+quLRm72jfTVVB/KBE0h3G3MSQsXMhBGNp9WQ=", "HAhJrdBjBuXeIlcBkhMgdIrRiP4gQLXVZ7G/ghjuXhI=", "TFN9qjr6g/oSHsS55daK21/OcmockqHkGA6Bmyt/+0k=", "t8jVLoCTGrNId4Iaat0N6VNjwPI0/WvBW7PTZYu48Fc=", "1cIohACX+vjW4VHqL86KOj1lomVGfKwNuQGPMxNd7Wo="};
    }

    public static Dialog createDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(1);
        dialog.getWindow().setFlags(1024, 1024);
        // A layoutId of -1 returns a dialog with no content. If setContentView throws, the stack
        // trace is printed and the dialog is still returned without content.
        if (-1 != layoutId) {
            try {
                dialog.setContentView(layoutId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return dialog;
    }

    public static int getVersionCode(Context context) {
        try {
            // A failed lookup of this app's own package info yields -1 here and "" in
            // getVersionName, instead of throwing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            return -1;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            return "";
        }
    }

    public static boolean isInstalledFromTrustedStore(@NonNull Context context) {
        // Installer package names are compared by exact equality with these two entries, through
        // isInstalledFrom.
        List<String> trustedStores = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        return isInstalledFrom(context, trustedStores);
    }

    public static final boolean isNullOrEmpty(String obj) {
        // Unlike StringUtils.isEmpty, whitespace-only text and the literal "null" count as
        // non-empty here; isEmptyOrNull behaves the same way.
        return obj == null || "".equals(obj);
    }

    public static final void shareText(Activity activity, String title, String content) {
        Intent sharingIntent = new Intent("android.intent.action.SEND");
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra("android.intent.extra.SUBJECT", title + " - Sampleworks");
        StringBuilder sb = new StringBuilder();
        // StringUtils.isEmpty is used, so null, blank or "null" content falls back to the default
        // Vietnamese sentence.
        sb.append(StringUtils.isEmpty(content) ? "Ứng dụng Lịch Vạn Niên tốt nhất trên android" : content);
        sb.append("");
        sharingIntent.putExtra("android.intent.extra.TEXT", sb.toString());
        activity.startActivity(Intent.createChooser(sharingIntent, "Chia sẻ qua ứng dụng"));
    }

    /**
     * Returns the package name of the app that installed this application,
     * or null if it is not known.
     */
    @Nullable
    public static String getInstallerPackage(@NonNull Context context) {
        String installerPackage = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackage;
    }

    public static boolean isInstalledFrom(@NonNull Context context, List<String> listInstalledFrom) {
        String packageName = getInstallerPackage(context);
        // An unknown installer (null) gives false regardless of the list, so sideloaded installs
        // never match.
        return packageName != null && listInstalledFrom.contains(packageName);
    }

    public static boolean isEmptyOrNull(String str) {
        return str == null || str.equals("");
    }

    // Compares the encrypted signature hash of the app with the stored digests.
    public static final void verifyPackage(int index, boolean isEnabled, Context context) {
        // The flag is stored before hashing, so it stays changed even when this call throws. The
        // app's signature hash is encrypted with a CryptoHelper built from packageNames[index],
        // and the result is then checked. A null result throws IllegalAccessError. With enabled
        // true, a match with alternateDigests[index] returns at once. Otherwise the result must
        // equal expectedDigests[index] or IllegalAccessError is thrown. An index outside 0 to 6
        // throws ArrayIndexOutOfBoundsException.
        enabled = isEnabled;
        String hash = CryptoHelper.signatureHash(context);
        String digest = new CryptoHelper(packageNames[index]).encrypt(hash);
        if (digest == null) {
            throw new IllegalAccessError();
        } else if (enabled && digest.equals(alternateDigests[index])) {
            return;
        } else if (!digest.equals(expectedDigests[index])) {
            throw new IllegalAccessError();
        }
    }

    public static boolean isPackageInstalled(Context context, String pkgName) {
        try {
            // Any exception from the lookup, including a package that is not found, is reported as
            // false.
            context.getPackageManager().getPackageInfo(pkgName, 1);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static final String getCopyright(boolean isAllRightsReserved) {
        int year = getCurrentYear();
        return "© " + year + " - " + "Sampleworks" + (isAllRightsReserved ? ". All rights reserved" : "");
    }

    public static final int getCurrentYear() {
        return Calendar.getInstance().get(1);
    }

    public static final void sendFeedbackEmail(final Activity activity, String appName, String data, String extra) {
        Intent iMsg = new Intent("android.intent.action.SEND");
        iMsg.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@sampleworks.example"});
        // Only null or "" trigger the defaults: an empty subject becomes the feedback title with
        // appName, and an empty body becomes the feedback prompt. Whitespace-only text is sent as
        // given.
        iMsg.putExtra("android.intent.extra.SUBJECT", data == null || data.equals("") ? "Góp ý ứng dụng " + appName : data);
        iMsg.putExtra("android.intent.extra.TEXT", extra == null || extra.equals("") ? "Thông tin góp ý:\n" : extra);
        iMsg.setType("message/rfc822");
        activity.startActivity(Intent.createChooser(iMsg, "Choose an Email client :"));
    }

    public static final void openStoreListing(Activity activity, String name) {
        try {
            // The store app's market scheme is tried first. If no activity handles it, the web
            // store page is opened instead, and any failure there is silently ignored.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + name)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + name)));
            } catch (Exception e2) {
            }
        }
    }

    public static final void sendText(Activity activity, String text, String subject) {
        Intent sendIntent = new Intent();
        sendIntent.setAction("android.intent.action.SEND");
        sendIntent.putExtra("android.intent.extra.TEXT", text);
        // The subject extra is set only for non-null, non-empty text. The intent is started
        // directly without a chooser, unlike shareText.
        if (!isNullOrEmpty(subject)) {
            sendIntent.putExtra("android.intent.extra.SUBJECT", subject);
        }
        sendIntent.setType("text/plain");
        activity.startActivity(sendIntent);
    }

    public static final String ensureDirectory(Context context, String name) {
        // A null name becomes "", so the base path itself is used.
        if (name == null) {
            name = "";
        }
        String dir = "/sdcard/" + name;
        File f2 = new File(dir);
        // File.mkdirs reports most failures by returning false rather than throwing. The next
        // candidate path is tried only when mkdirs throws, so the first path is usually returned
        // even if it could not be created. An empty string comes back only when all three mkdirs
        // calls throw.
        if (!f2.exists() || !f2.canWrite()) {
            try {
                f2.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
                dir = "/storage/" + name;
                f2 = new File(dir);
                if (!f2.exists() || !f2.canWrite()) {
                    try {
                        f2.mkdirs();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                        dir = Environment.getExternalStorageDirectory() + "/" + name;
                        File f3 = new File(dir);
                        if (!f3.exists() || !f3.canWrite()) {
                            try {
                                f3.mkdirs();
                            } catch (Exception eee) {
                                eee.printStackTrace();
                                dir = "";
                            }
                        }
                    }
                }
            }
        }
        return dir;
    }
}
