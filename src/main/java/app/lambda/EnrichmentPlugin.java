/*
 * Plugin with one enrich method for each of five event kinds: alias, group, identify, track and
 * screen. Each method takes that event and returns the same event type. A flush method with no
 * arguments or result is declared alongside them.
 */
package app.lambda;

import com.segment.analytics.kotlin.core.AliasEvent;
import com.segment.analytics.kotlin.core.GroupEvent;
import com.segment.analytics.kotlin.core.IdentifyEvent;
import com.segment.analytics.kotlin.core.ScreenEvent;
import com.segment.analytics.kotlin.core.TrackEvent;

public interface EnrichmentPlugin extends Plugin {

    public AliasEvent enrichAlias(AliasEvent alias);

    public GroupEvent enrichGroup(GroupEvent group);

    public IdentifyEvent enrichIdentify(IdentifyEvent identify);

    public TrackEvent enrichTrack(TrackEvent track);

    public ScreenEvent enrichScreen(ScreenEvent screen);

    public void flush();
}
