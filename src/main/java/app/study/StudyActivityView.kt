/*
 * Shows a study activity dashboard tile: the view inflates view_study_activity, insists that every
 * expected child exists, and keeps the ones it uses in a CrashFileStore held by binding. As a
 * ComponentSupplier it also hands out a Hilt component, creating its manager on first request. The
 * base tile calls createContentView with its root, and iconResId and key fix the tile's icon and
 * identity string.
 */
package app.study

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.cyriro.android.R
import dagger.hilt.android.internal.managers.ViewComponentManager as HiltComponentManager
import app.studyview.CollapsibleCardView as DashboardTile
import dagger.hilt.internal.GeneratedComponentManager as ComponentSupplier
import app.ui.ViewLookup
import app.events2.CrashFileStore

/**
 * The constructor only forwards to the tile base, so layout and behaviour come from DashboardTile
 * plus the overrides below.
 */
class StudyActivityView(
    context: Context,
    set: AttributeSet?,
) : DashboardTile(context, set), ComponentSupplier<Any>
{
    /**
     * Stays null until generatedComponent is first called, then holds the one manager reused on
     * later calls.
     */
    var componentManager: HiltComponentManager? = null
    var injected: Boolean = false
    /**
     * Assigned only at the end of a fully successful createContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CrashFileStore

    override fun generatedComponent(): Any
    {
        if (componentManager == null)
        {
            componentManager = HiltComponentManager(this, false)
        }
        return componentManager!!.generatedComponent()
    }

    override fun createContentView(root: ConstraintLayout): View
    {
        // Inflated against root for layout parameters but not attached, so the caller decides
        // where the returned view goes.
        val view = LayoutInflater.from(this.context).inflate(R.layout.view_study_activity, root, false)
        // childId always holds the id being looked up, so when a lookup fails the exception below
        // can name exactly that view.
        var childId = 2131362493 //R.id.activity_first_guideline
        
        // Each child must be found before the next is tried; the first null stops the chain and
        // drops to the throw at the end.
        val guideTop = ViewLookup.findChildViewById<Guideline>(childId, view)
        if(guideTop != null)
        {
            childId = 2131362772 //R.id.activity_spacer
            
            val spaceTop = ViewLookup.findChildViewById<View>(childId, view)
            if(spaceTop != null)
            {
                childId = 2131362774 //R.id.activity_text
                
                val textTop = ViewLookup.findChildViewById<TextView>(childId, view)
                if(textTop != null)
                {
                    childId = 2131362775 //R.id.activity_title
                    
                    val titleTop = ViewLookup.findChildViewById<TextView>(childId, view)
                    // Guidelines and both title views are required to exist even though they are
                    // not stored in binding, so a layout lacking them still fails here.
                    if(titleTop != null)
                    {
                        childId = 2131362814 //R.id.activity_underline
                        
                        val underlineTop = ViewLookup.findChildViewById<View>(childId, view)
                        if(underlineTop != null)
                        {
                            childId = 2131362815 //R.id.activity_value
                            
                            val valueTop = ViewLookup.findChildViewById<TextView>(childId, view)
                            if(valueTop != null)
                            {
                                childId = 2131362816 //R.id.activity_value_title
                                
                                val titleBottom = ViewLookup.findChildViewById<TextView>(childId, view)
                                if(titleBottom != null)
                                {
                                    childId = 2131362859 //R.id.activity_second_guideline
                                    
                                    val guideBottom = ViewLookup.findChildViewById<Guideline>(childId, view)
                                    if(guideBottom != null)
                                    {
                                        childId = 2131363047 //R.id.qotd_activity_text
                                        
                                        val textBottom = ViewLookup.findChildViewById<TextView>(childId, view)
                                        if(textBottom != null)
                                        {
                                            childId = 2131363048 //R.id.qotd_activity_underline
                                            
                                            val underlineBottom = ViewLookup.findChildViewById<View>(childId, view)
                                            if(underlineBottom != null)
                                            {
                                                childId = 2131363049 //R.id.qotd_activity_value
                                                
                                                val valueBottom = ViewLookup.findChildViewById<TextView>(childId, view)
                                                if(valueBottom != null)
                                                {
                                                    // The cast assumes the layout's root is a
                                                    // ConstraintLayout; any other root type raises
                                                    // ClassCastException.
                                                    val child = view as ConstraintLayout
                                                    this.binding = CrashFileStore(child, spaceTop, textTop, underlineTop, valueTop, textBottom, underlineBottom, 5)
                                                    return child
                                                }
                                                
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                
            }
        }
        
        // If, say, activity_text is missing, childId still holds that id, and getResourceName
        // turns it into the package:type/entry name in the message.
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(childId)))
    }

    override val iconResId: Int get() = R.drawable.ic_gear

    override val key: String get() = "StudyActivity"
}
