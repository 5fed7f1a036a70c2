/*
 * Draws the assignments section, or wraps that drawing in the app theme, depending on kind. With
 * kind 0, invoke builds a padded modifier, reads numAssignments from state and passes both to
 * TitledSection.DrawTitledSection, along with a click action that composerImpl remembers as a
 * ClickHandler built from the fragment. With any other kind, invoke creates a kind-0 ContentLambda
 * with the same state and fragment and hands it to ThemeLocals.AppTheme, so the outer lambda
 * delegates to the inner one. Both branches return zc.A_2.a.
 */
package app.home;

import app.assignments.TitledSection;
import app.coroutine.ClickHandler;
import app.theme.ThemeLocals;

public final class ContentLambda implements Oc.p_2 {
    /**
     * 0 selects the section drawing; every other value selects the themed wrapper around a kind-0
     * copy.
     */
    public final int kind;

    public final StudyTabViewState state;

    public final QuizSelectFragment onClick;

    public ContentLambda(StudyTabViewState state, QuizSelectFragment onClick, int kind) {
        this.kind = kind;
        this.state = state;
        this.onClick = onClick;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Y.l composer = (Y.l) obj;
                // When the low two bits of obj2 are 2 and composer2.x() is true, K() is called and
                // nothing is drawn.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    Y.p_2 composer2 = (Y.p_2) composer;
                    if (composer2.x()) {
                        composer2.K();
                        return zc.A_2.a;
                    }
                }
                l0.q_2 modifier = androidx.compose.foundation.layout.c_2.l(l0.n_2.B, R7.b_2.n(composer, 2131165424), 16, R7.b_2.n(composer, 2131165424), 27);
                int numAssignments = state.numAssignments;
                Y.p_2 composerImpl = (Y.p_2) composer;
                composerImpl.Q(5004770);
                QuizSelectFragment fragment = this.onClick;
                boolean changed = composerImpl.h(fragment);
                // Reuse the remembered click callback unless the fragment changed.
                Object remembered = composerImpl.G();
                // A new ClickHandler is also built when G() returns Y.k_2.a, and a0 stores it for
                // later passes.
                if (changed || remembered == Y.k_2.a) {
                    remembered = new ClickHandler(10, fragment);
                    composerImpl.a0(remembered);
                }
                Oc.a_2 clickAction = (Oc.a_2) remembered;
                composerImpl.p(false);
                TitledSection.DrawTitledSection(modifier, numAssignments, clickAction, composerImpl, 0, 0);
                return zc.A_2.a;
            default:
                Y.l composer5 = (Y.l) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    Y.p_2 composer6 = (Y.p_2) composer5;
                    if (composer6.x()) {
                        composer6.K();
                        return zc.A_2.a;
                    }
                }
                // A fresh kind-0 ContentLambda is created on each pass and carries the same state
                // and onClick.
                ThemeLocals.AppTheme(false, g0.b_2.b(-933074001, new ContentLambda(state, onClick, 0), composer5), composer5, 48);
                return zc.A_2.a;
        }
    }
}
