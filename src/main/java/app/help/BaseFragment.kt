package app.help

import android.content.Context
import androidx.viewbinding.ViewBinding
import app.base.ViewBindingFragment
import app.common.BrowserUtil
import app.data.HelpDataSource
import app.home.model.ScreenAdapter
import com.cyriro.android.settings.about.AboutFragment
import com.cyriro.android.settings.help.HelpFragment

/**
 * Base of HelpFragment and AboutFragment, which the fragment component does not build: on attach it gives the
 * fragment its row adapter (the settings rows mode of ScreenAdapter), its links and a browser util.
 */
abstract class BaseFragment<VB : ViewBinding> : ViewBindingFragment<VB>() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        when (this) {
            is HelpFragment -> {
                adapter = ScreenAdapter(0)
                helpDataSource = HelpDataSource()
                browserUtil = BrowserUtil(requireActivity())
            }
            is AboutFragment -> {
                adapter = ScreenAdapter(0)
                navigator = BrowserUtil(requireActivity())
            }
        }
    }
}
