/*
 * Checks that AppUtils.verifyPackage throws IllegalAccessError once the package manager reports a
 * different signature for the app's own package.
 */
package app.util;

import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckTest {

    @Test
    public void aBuildSignedWithAnotherCertificateIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The app's own package info is read with its signatures, its signature array is replaced
        // by one built from other bytes, and the package is reinstalled so later lookups return
        // that signature.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        info.signatures = new Signature[]{new Signature("308201a2308201".getBytes())};
        shadowOf(context.getPackageManager()).installPackage(info);

        // The start's own call (MyApplication.onCreate): index 2, debug off.
        assertThrows(IllegalAccessError.class, () -> AppUtils.verifyPackage(2, false, context));
    }
}
