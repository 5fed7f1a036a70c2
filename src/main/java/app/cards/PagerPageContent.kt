/*
 * Supplies the content of each page of a pager: page 0 shows the assignment list, page 1 shows the
 * assignment intro or one of its fallbacks, and any other page emits nothing. The list page passes
 * paddingValues, fields of pageItems and onItemClick straight to ViewFinder.assignmentList. Page 1
 * checks imageState in a fixed order. Every branch, including the empty ones, wraps its work in
 * its own Q key and a matching p(false).
 */
package app.cards

import K0.i_2
import Y.l
import Y.p_2
import app.veltanor.AssignmentConfigIntroViewState
import app.veltanor.AssignmentsConfigListViewState
import app.veltanor.FullPage
import common.ViewFinder
import app.ui.util.ComposeHelpers
import intro.ClickAction
import l0.n_2
import z.z0_2

class PagerPageContent(
    @JvmField val paddingValues: z0_2,
    @JvmField val pageItems: AssignmentsConfigListViewState,
    @JvmField val onItemClick: Function1<*, *>,
    @JvmField val imageState: AssignmentConfigIntroViewState,
) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * pageIndexObj must be a Number; any other type fails the cast with ClassCastException before
     * any branch runs.
     */
    override fun invoke(pagerScope: Any?, pageIndexObj: Any?, composerObj: Any?, changedObj: Any?): Any? {
        val pageIndex = (pageIndexObj as Number).toInt()
        val composer = composerObj as l

        if (pageIndex == 0) {
            val composerImpl = composer as p_2
            composerImpl.Q(702796863)

            val items = this.pageItems
            val options = items.assignmentCardOptions
            ViewFinder.assignmentList(
                null,
                paddingValues,
                options,
                items.listOfOrganizationsText,
                items.isEmptyStateVisible,
                onItemClick,
                composerImpl,
                0
            )
            composerImpl.p(false)
        } else if (pageIndex == 1) {
            val composerImpl = composer as p_2
            composerImpl.Q(312334592)

            val imgState = this.imageState
            val introCard = imgState.assignmentIntroCard
            val panel = imgState.errorState

            // A non-null intro card wins over everything else, and errorState is still passed to
            // it. For example, a card with a FullPage error and isIntroScreenLoading true shows
            // only the intro card.
            if (introCard != null) {
                composerImpl.Q(312498644)
                val title = introCard.assignmentName
                val numQuestions = introCard.numQuestions
                ClickAction.introCard(title, introCard.dueInText, numQuestions, introCard.createdBy,
                    introCard.isUrgent, panel, composerImpl, 6)
                composerImpl.p(false)
            } else if (panel is FullPage) {
                composerImpl.Q(313099610)
                ComposeHelpers.fullPageMessage(panel.title, panel.subtitle, panel.imageRes, composerImpl, 0)
                composerImpl.p(false)
            } else if (imgState.isIntroScreenLoading) {
                composerImpl.Q(313288183)

                val modifier = n_2.B
                val fillMod = androidx.compose.foundation.layout.d_2.c
                val boxPolicy = E.q_2.e(l0.b_2.B, false)

                val keyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materialized = l0.a_2.c(composerImpl, fillMod)

                // Emit the box node and apply its policy, locals, key hash and modifier.
                val constructor = i_2.b
                // This U() is closed by the p(true) after the Glide call, and the p(false) after
                // that closes the Q(313288183) group.
                composerImpl.U()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.d0()
                }
                Y.d_2.S(i_2.f, composerImpl, boxPolicy)
                Y.d_2.S(i_2.e, composerImpl, localMap)

                val setCompositeKeyHash = i_2.g
                if (composerImpl.O || composerImpl.G() != keyHash) {
                    kotlin.jvm.internal.j_2.x(keyHash, composerImpl, keyHash, setCompositeKeyHash)
                }
                Y.d_2.S(i_2.d, composerImpl, materialized)

                // The box's only child gets a modifier built from n_2.B and l0.b_2.C, then passed
                // through c_2.i with 70f.
                com.bumptech.glide.c_2.c(
                    androidx.compose.foundation.layout.c_2.i(
                        androidx.compose.foundation.layout.a_2.a.a(modifier, l0.b_2.C), 70f
                    ),
                    composerImpl,
                    0
                )

                composerImpl.p(true)
                composerImpl.p(false)
            } else {
                // With no card, no FullPage error and no loading, only an empty Q and p(false)
                // pair is emitted for the page.
                composerImpl.Q(313637026)
                composerImpl.p(false)
            }
            composerImpl.p(false)
        } else {
            val composerImpl = composer as p_2
            composerImpl.Q(313688733)
            composerImpl.p(false)
        }

        return Unit
    }
}
