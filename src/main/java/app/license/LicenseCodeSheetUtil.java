package app.license;

import android.os.Bundle;

import androidx.fragment.app.m0_2;

import app.base.BaseFragment;
import app.common.FragmentCallbacks;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class LicenseCodeSheetUtil {

    public final m0_2 fragmentManager;
    public BaseFragment dialog;

    public LicenseCodeSheetUtil(m0_2 manager) {
        this.fragmentManager = manager;
        manager.W(new FragmentCallbacks(3,this));
    }

    public final void showLicenseCode(String fm) {
        BottomSheetDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        Pair pair = new Pair("LicenseCode", fm);
        Bundle bundle = BundleKt.of(pair);
        LicenseCodeFragment sheet = new LicenseCodeFragment();
        sheet.setArguments(bundle);
        sheet.show(this.fragmentManager, "LicenseCodeFragment");
        this.dialog = sheet;
    }

}
