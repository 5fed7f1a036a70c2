package app.screens

import app.common.PurchaseState

/**
 * Emitted once a code is accepted, holding the resolved purchase state.
 */
internal data class SubmitCodeSuccess(val examSelectionPath: PurchaseState): SubmitCodeState()
