/*
 * Shows a license code bottom sheet through one FragmentManager. The code string is passed under
 * the "LicenseCode" argument key, and the most recently shown sheet is kept in a field.
 */
package app.license;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.DialogFragment;
import app.common.FragmentCallbacks;
import androidx.core.os.BundleKt;
import kotlin.Pair;

public final class LicenseCodeSheetUtil {

    public final FragmentManager fragmentManager;
    public DialogFragment licenseCodeFragment;

    public LicenseCodeSheetUtil(FragmentManager manager) {
        this.fragmentManager = manager;
        // The callbacks receive this util; false limits them to fragments of this manager and
        // leaves out nested child managers.
        manager.registerFragmentLifecycleCallbacks(new FragmentCallbacks(3,this), false);
    }

    public final void showLicenseCode(String fm) {
        DialogFragment dialog = this.licenseCodeFragment;
        // Dismissing the earlier sheet first means a new call replaces it instead of stacking on
        // top of it.
        if (dialog != null) {
            dialog.dismiss();
        }

        Pair pair = new Pair("LicenseCode", fm);
        Bundle bundle = BundleKt.bundleOf(pair);
        LicenseCodeFragment sheet = new LicenseCodeFragment();
        sheet.setArguments(bundle);
        sheet.show(this.fragmentManager, "LicenseCodeFragment");
        this.licenseCodeFragment = sheet;
    }

}
