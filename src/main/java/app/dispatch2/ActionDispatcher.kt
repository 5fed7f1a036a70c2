package app.dispatch2

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.common.NightModeUtil
import app.model.DisplayMode
import app.sync.UtmCampaign
import app.sync.UtmContent
import app.ui.binding.RadioGroupBinding
import com.google.android.gms.internal.measurement.B1_2
import com.cyriro.android.api.UtmParams
import com.cyriro.android.settings.about.AboutFragment
import com.cyriro.android.settings.apppreferences.AppPreferencesFragment
import io.reactivex.rxjava3.functions.Consumer as EventConsumer
import links.UtmLinks
import settings.RadioButtonIds

/**
 * Small callbacks of the settings screens, picked by [kind]: 2 the stats tab's prompt row binding
 * (a TextView root), 19 the about screen's link rows, 24 the app preferences' radio groups set
 * from the stored choices, 25 the display mode applied when it is chosen.
 */
class ActionDispatcher : ViewBinding, EventConsumer<Any?> {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun accept(event: Any?) {
        when (this.kind) {
            19 -> {
                val id = event as Int
                val fragment = this.target as AboutFragment
                when (id) {
                    2131361807 -> {
                        val uri = Uri.parse("https://www.exam-app.example/accessibility-statement/")
                        val uri2 = UtmLinks.withUtm(uri, UtmParams(UtmCampaign.APP_SETTINGS, UtmContent.A11Y_STATEMENT))
                        B1_2.K(fragment.browserUtil.context, uri2.toString())
                    }

                    2131361808 -> {
                        val uri3 = Uri.parse("https://www.exam-app.example/privacy-policy/")
                        val uri4 = UtmLinks.withUtm(uri3, UtmParams(UtmCampaign.APP_SETTINGS, UtmContent.PRIVACY_POLICY_SETTINGS))
                        B1_2.K(fragment.browserUtil.context, uri4.toString())
                    }
                    2131361809 -> {
                        val uri5 = Uri.parse("https://www.exam-app.example/terms-of-service/")
                        val uri6 = UtmLinks.withUtm(uri5, UtmParams(UtmCampaign.APP_SETTINGS, UtmContent.TERMS_SETTINGS))
                        B1_2.K(fragment.browserUtil.context, uri6.toString())
                    }
                    2131361810 -> {
                        val uri7 = Uri.parse("https://www.exam-app.example/android-third-party-licenses/")
                        val uri8 = UtmLinks.withUtm(uri7, UtmParams(UtmCampaign.APP_SETTINGS, UtmContent.THIRD_PARTY_LICENSES))
                        B1_2.K(fragment.browserUtil.context, uri8.toString())
                    }
                    else -> {}
                }
            }

            24 -> {
                val ids = event as RadioButtonIds
                val fragment = this.target as AppPreferencesFragment
                val binding = fragment.binding as RadioGroupBinding
                // The groups in the binding's order: display mode, show answers, subject order,
                // submit answers.
                binding.groupC.check(ids.subjectOrderId)
                binding.groupD.check(ids.submitAnswersId)
                binding.groupB.check(ids.showAnswersId)
                binding.groupA.check(ids.displayPreferenceId)
            }
            25 -> {
                // The chosen display mode applies at once, app wide.
                NightModeUtil.setDefaultNightMode(event as DisplayMode)
            }
        }
    }

    override fun getRoot(): View {
        return this.target as TextView
    }
}
