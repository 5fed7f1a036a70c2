/*
 * Keeps at most one configuration bottom sheet on screen under the tag "RalroTecBottomSheet". The
 * constructor finds a sheet already in the FragmentManager under that tag and attaches fresh
 * ListenerAdapters to it. showConfig dismisses the current sheet, builds a new one from the given
 * configuration, attaches the same two adapter kinds and shows it. The dismiss and show subjects
 * are created here and exposed through view fields that refer to the same objects.
 */
package app.ralrotec;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import analytics.ChoosePlanSource;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.NoWhenBranchMatchedException;

/**
 * Shows, replaces and dismisses the quiz configuration bottom sheet.
 */
public final class RalroTecSheetController {

    /**
     * The same subject object as dismissSignal, not a copy.
     */
    public final PublishSubject<RalroTecResult> dismissSignalView;
    public final PublishSubject<ChoosePlanSource> showSignalView;

    public final FragmentManager fragmentManager;
    public BaseQuizBottomSheet currentSheet;
    public final PublishSubject<RalroTecResult> dismissSignal;
    public final PublishSubject<ChoosePlanSource> showSignal;

    public RalroTecSheetController(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.dismissSignal = PublishSubject.create();
        this.dismissSignalView = this.dismissSignal;
        this.showSignal = PublishSubject.create();
        this.showSignalView = this.showSignal;

        // If a sheet is already showing, wire callbacks to the existing instance.
        Fragment existing = fragmentManager.findFragmentByTag("RalroTecBottomSheet");

        // A fragment under the tag that is not a BaseQuizBottomSheet is ignored, which leaves
        // currentSheet null.
        boolean isSheet = existing instanceof BaseQuizBottomSheet;
        BaseQuizBottomSheet sheet = null;
        BaseQuizBottomSheet typed = null;

        if (isSheet) {
            typed = (BaseQuizBottomSheet) existing;
        }
        // if typed cast succeeded, use it; otherwise sheet stays null
        boolean cast = typed != null;
        if (cast) {
            sheet = typed;
        }

        if (sheet != null) {
            // New adapters bound to this controller replace whatever listeners the existing sheet
            // held.
            ListenerAdapter onDismiss = new ListenerAdapter(this, 0);
            ListenerAdapter onPick = new ListenerAdapter(this, 1);

            sheet.primaryListener = onDismiss;
            sheet.secondaryListener = onPick;
        }

        this.currentSheet = sheet;
    }

    /**
     * Dismisses any existing sheet and presents a new one matching [config].
     */
    public final void showConfig(navigation.NavControllerFinder config) {
        BaseQuizBottomSheet existing = currentSheet;
        if (existing != null) {
            existing.dismiss();
        }
        // Cleared before the new sheet is built, so an unmatched config that throws leaves no
        // dismissed sheet recorded.
        currentSheet = null;

        BaseQuizBottomSheet sheet;

        // Singleton configs compare by equals, which accepts any instance of the same class, so
        // even a separately constructed TimedRalroTecParams matches.
        if (config.equals(TimedRalroTecParams.instance)) {
            sheet = new app.ralrotec.TimedRalroTecSheet();
        } else if (config.equals(MissedQuestionsRalroTecParams.instance)) {
            sheet = new quiz.missed.ConfigureMissedQuestionsQuizFragment();
        } else if (config.equals(WeakestSubjectRalroTecParams.instance)) {
            sheet = new quiz.ConfigureWeakestSubjectQuizFragment();
        } else if (config.equals(ByoRalroTecParams.instance)) {
            sheet = new brilenia.ByoConfigSheet();
        } else if (config.equals(DraleLorOnboardingParams.instance)) {
            sheet = new app.dralelor.DraleLorOnboardingFragment();
        } else if (config instanceof LevelUpConfigParams) {
            LevelUpConfigParams params = (LevelUpConfigParams) config;
            levelup.LevelUpConfigFragment lf = new levelup.LevelUpConfigFragment();
            Bundle args = new Bundle();
            args.putBoolean("FromQuizResults", params.fromQuizResults);
            lf.setArguments(args);
            sheet = lf;
        } else if (config instanceof AssignmentsConfigParams) {
            AssignmentsConfigParams params = (AssignmentsConfigParams) config;
            app.veltanor.AssignmentsFragment af = new app.veltanor.AssignmentsFragment();
            Bundle args = new Bundle();
            args.putBoolean("IsDeepLink", params.isDeepLink);
            af.setArguments(args);
            sheet = af;
        } else {
            // Any other NavControllerFinder subtype throws NoWhenBranchMatchedException.
            throw new NoWhenBranchMatchedException();
        }

        ListenerAdapter onDismiss = new ListenerAdapter(this, 0);
        ListenerAdapter onPick = new ListenerAdapter(this, 1);

        sheet.primaryListener = onDismiss;
        sheet.secondaryListener = onPick;
        // Listeners are set before show, and reusing the tag lets a later constructor find this
        // sheet again.
        sheet.show(this.fragmentManager, "RalroTecBottomSheet");
        this.currentSheet = sheet;
    }
}
