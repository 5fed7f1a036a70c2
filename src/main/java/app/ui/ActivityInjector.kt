package app.ui

import com.cyriro.android.launch.LaunchActivity

/** Sets the @Inject fields of [LaunchActivity]; the activity component implements it. */
interface ActivityInjector {
  fun injectLaunchActivity(activity: LaunchActivity)
}
