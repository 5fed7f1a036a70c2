package app.license;

import android.os.Bundle;

import androidx.fragment.app.m0_2;

import app.base.BaseFragment;
import app.common.FragmentCallbacks;
import app.concurrent.BundleUtil;
import app.pair.ArgumentPair;
import app.sheet.BottomSheetDialog;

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

        ArgumentPair pair = new ArgumentPair("LicenseCode", fm);
        Bundle bundle = BundleUtil.of(pair);
        LicenseCodeFragment sheet = new LicenseCodeFragment();
        sheet.setArguments(bundle);
        sheet.show(this.fragmentManager, "LicenseCodeFragment");
        this.dialog = sheet;
    }

}
