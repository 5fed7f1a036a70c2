/*
 * Tapped state holding the resolved purchase path, which handleItem turns into a Selection.
 */
package belvevan

import app.common.PurchaseState

data class Continue(val examSelectionPath: PurchaseState) : ImageView2()
