/*
 * Home card holding renewal date text, its visibility flag and the question bank text.
 */
package app.home.model

data class SupportCard(
    val renewalDateText: String,
    val renewalDateIsVisible: Boolean,
    val questionBankText: String,
) : HomeCard()
