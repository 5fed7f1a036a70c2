package app.di4;

import quiz.results.QuizRowItem;

import app.home.model.HomeModel;

import app.ralsaro.RalsaRoStore;

import androidx.fragment.app.I_2;
import androidx.lifecycle.j0_2;

import navigation.Navigator;

import takequiz.TakeQuizActions;
import takequiz.TakeQuizEvent;

import chooseplan.PlanActions;
import chooseplan.PlanSelection;

import account.details.AccountDetailsActions;

import app.configure.ConfigureActions;
import app.createaccount.CreateAccountActions;
import app.dispatch.DispatchState;
import app.exam.ui.HiltEntryPoint;
import app.veltanor.VeltaNorActions;
import app.zaldenix.ZaldeNixState;
import app.examselection.ExamSelectionActions;
import app.filter.FilterFunctions;
import levelup.ActionMapper;
import app.levelup.LevelUpActions;
import app.login.LoginActions;
import app.loginflow.LoginState;
import app.missed.MissedActions;
import app.missed.MissedMapper;
import app.dralelor.DraleLorMapper;
import app.onboarding.OnboardingActions;
import app.onboardingsteps.OnboardingSteps;
import app.profile.ProfileActions;
import app.progress.ProgressActions;
import app.quiz.QuizActions;
import app.quiz.QuizMapper;
import app.ralrotec.RalroTecActions;
import app.referral.ReferralActions;
import app.referral.ReferralState;
import app.reset.ResetActions;
import app.review.ReviewState;
import app.screen.ScreenActions;
import app.settings.SettingsActions;
import app.stats.StatsActions;
import app.status.StatusActions;

import dagger.hilt.internal.GeneratedComponent;

import state.Store;

/**
 * Activity-level component. Its numbered providers are built from the application and activity
 * components.
 */
public final class MainComponent implements CreateAccountActions, LoginActions, LoginState, ScreenActions, OnboardingActions, DispatchState, ZaldeNixState, PlanActions, PlanSelection, OnboardingSteps, app.verification.VerificationActions, ProfileActions, QuizRowItem, ReviewState, app.filter.FilterActions, HomeModel, ProgressActions, AccountDetailsActions, SettingsActions, HiltEntryPoint, app.payment.PaymentActions, app.license.LicenseActions, ReferralActions, ReferralState, RalsaRoStore, ExamSelectionActions, app.updatepassword.UpdatePasswordActions, StatsActions, app.home.HomeActions, RalroTecActions, VeltaNorActions, ConfigureActions, LevelUpActions, ResetActions, MissedActions, app.dralelor.DraleLorActions, QuizActions, TakeQuizActions, TakeQuizEvent, StatusActions, app.viewmodel.ViewModelActions, GeneratedComponent {
    public final ApplicationComponent applicationComponent;
    public final ActivityComponent activityComponent;
    public final I_2 fragmentManager;
    public final Navigator navigator;
    public final FilterFunctions filterFunctions;
    public final events.EventSink primarySink;
    public final events.EventSink secondarySink;
    public final Store store;
    public final ActionMapper actionMapper;
    public final MissedMapper missedMapper;
    public final DraleLorMapper draleLorMapper;
    public final QuizMapper quizMapper;
    public final inject.ValueSupplier provider0;
    public final inject.ValueSupplier provider1;
    public final inject.ValueSupplier provider2;
    public final inject.ValueSupplier provider3;
    public final inject.ValueSupplier provider4;
    public final inject.ValueSupplier provider5;
    public final inject.ValueSupplier provider6;
    public final inject.ValueSupplier provider7;
    public final inject.ValueSupplier provider8;
    public final inject.ValueSupplier provider9;
    public final inject.ValueSupplier provider11;
    public final inject.ValueSupplier provider10;
    public final inject.ValueSupplier provider12;
    public final inject.ValueSupplier provider13;
    public final inject.ValueSupplier provider15;
    public final inject.ValueSupplier provider14;
    public final inject.ValueSupplier provider17;
    public final inject.ValueSupplier provider16;
    public final inject.ValueSupplier provider18;
    public final inject.ValueSupplier provider19;
    public final inject.ValueSupplier provider20;
    public final inject.ValueSupplier provider21;
    public final inject.ValueSupplier provider22;
    public final inject.ValueSupplier provider23;
    public final inject.ValueSupplier provider24;
    public final inject.ValueSupplier provider25;
    public final inject.ValueSupplier provider26;
    public final inject.ValueSupplier provider27;
    public final inject.ValueSupplier provider28;
    public final inject.ValueSupplier provider29;
    public final inject.ValueSupplier provider30;
    public final inject.ValueSupplier provider31;
    public final inject.ValueSupplier provider32;
    public final inject.ValueSupplier provider33;

    /**
     * Two parameters share the type EventSink. The first is stored as primarySink and the second
     * as secondarySink. Swapping them at a call site still compiles but wires the sinks backwards.
     */
    public MainComponent(ApplicationComponent applicationComponent, AppComponent appComponent, ActivityComponent activityComponent, MissedMapper missedMapper, QuizMapper quizMapper, events.EventSink eventSink, FilterFunctions filterFunctions, ActionMapper actionMapper, DraleLorMapper draleLorMapper, events.EventSink eventSink2, Store store, Navigator navigator, I_2 fragmentManager) {
        this.applicationComponent = applicationComponent;
        this.activityComponent = activityComponent;
        this.fragmentManager = fragmentManager;
        this.navigator = navigator;
        this.filterFunctions = filterFunctions;
        this.primarySink = eventSink;
        this.secondarySink = eventSink2;
        this.store = store;
        this.actionMapper = actionMapper;
        this.missedMapper = missedMapper;
        this.draleLorMapper = draleLorMapper;
        this.quizMapper = quizMapper;
        // Each providerN is created with index N, so a field's name and the index passed to it
        // must always match. Indices 0 to 24 come from j0_2.i.
        this.provider0 = j0_2.i(applicationComponent, activityComponent, this, 0);
        this.provider1 = j0_2.i(applicationComponent, activityComponent, this, 1);
        this.provider2 = j0_2.i(applicationComponent, activityComponent, this, 2);
        this.provider3 = j0_2.i(applicationComponent, activityComponent, this, 3);
        this.provider4 = j0_2.i(applicationComponent, activityComponent, this, 4);
        this.provider5 = j0_2.i(applicationComponent, activityComponent, this, 5);
        this.provider6 = j0_2.i(applicationComponent, activityComponent, this, 6);
        this.provider7 = j0_2.i(applicationComponent, activityComponent, this, 7);
        this.provider8 = j0_2.i(applicationComponent, activityComponent, this, 8);
        this.provider9 = j0_2.i(applicationComponent, activityComponent, this, 9);
        // Provider 11 is assigned before 10, and 15 before 14 and 17 before 16 further down. Only
        // the index passed matters, not the order of assignment.
        this.provider11 = j0_2.i(applicationComponent, activityComponent, this, 11);
        this.provider10 = j0_2.i(applicationComponent, activityComponent, this, 10);
        this.provider12 = j0_2.i(applicationComponent, activityComponent, this, 12);
        this.provider13 = j0_2.i(applicationComponent, activityComponent, this, 13);
        this.provider15 = j0_2.i(applicationComponent, activityComponent, this, 15);
        this.provider14 = j0_2.i(applicationComponent, activityComponent, this, 14);
        this.provider17 = j0_2.i(applicationComponent, activityComponent, this, 17);
        this.provider16 = j0_2.i(applicationComponent, activityComponent, this, 16);
        this.provider18 = j0_2.i(applicationComponent, activityComponent, this, 18);
        this.provider19 = j0_2.i(applicationComponent, activityComponent, this, 19);
        this.provider20 = j0_2.i(applicationComponent, activityComponent, this, 20);
        this.provider21 = j0_2.i(applicationComponent, activityComponent, this, 21);
        this.provider22 = j0_2.i(applicationComponent, activityComponent, this, 22);
        this.provider23 = j0_2.i(applicationComponent, activityComponent, this, 23);
        this.provider24 = j0_2.i(applicationComponent, activityComponent, this, 24);
        // Indices 25 to 33 use FragmentInjectorProvider wrapped by Providers.provide rather than
        // j0_2.i. Add new indices to the matching group.
        this.provider25 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 25));
        this.provider26 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 26));
        this.provider27 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 27));
        this.provider28 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 28));
        this.provider29 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 29));
        this.provider30 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 30));
        this.provider31 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 31));
        this.provider32 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 32));
        this.provider33 = inject.Providers.provide(new FragmentInjectorProvider(applicationComponent, activityComponent, this, 33));
    }
}
