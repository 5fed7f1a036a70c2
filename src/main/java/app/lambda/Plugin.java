/*
 * Plugin contract: a plugin reports its PluginType, is bound to an AnalyticsClient through
 * setTimeline and read back with getTimeline, receives Settings updates, and turns a BaseEvent
 * into a returned BaseEvent.
 */
package app.lambda;

import com.segment.analytics.kotlin.core.BaseEvent;
import com.segment.analytics.kotlin.core.Settings;

import app.analytics.AnalyticsClient;

public interface Plugin {

    public PluginType getType();

    public void setTimeline(AnalyticsClient client);

    public void update(Settings settings, int i);

    public BaseEvent process(BaseEvent event);


    public AnalyticsClient getTimeline();

}
