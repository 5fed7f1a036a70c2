/*
 * Forwards one analytics event to a MultiHandler, with key choosing how payload is read. Key 0
 * reads it as a NotificationModel and sends the event name under code 2. Any other key reads it as
 * an ImageView2 and sends the name, timestamp and params under code 3.
 */
package app.analytics.forward;

import app.common.NotificationModel;
import app.license.ImageView2;
import app.multi.MultiHandler;
import app.parcel.EventCallback;
import app.parcel.EventNames;
import app.progress.ActionSetProgress;

import android.os.Bundle;

import java.util.HashSet;

public final class EventForwarder implements EventCallback {
	
	public final int key;
	/**
	 * Its runtime type must match key; a mismatch fails with ClassCastException at the cast in
	 * onEvent.
	 */
	public final Object payload;
	
	public EventForwarder(int key, Object payload) {
		this.key = key;
		this.payload = payload;
	}
	
	// Key 0 forwards tracked events under their mapped names; any other key forwards
	// events that have a type and are not excluded.
	@Override
	public final void onEvent(long ts, Bundle bundle, String type, String slug) {
		Object data = this.payload;
		
		switch (this.key) {
			case 0: {
				NotificationModel instance = (NotificationModel) data;
				if (!((HashSet<String>) instance.events).contains(slug)) return;
				Bundle event = new Bundle();
				ActionSetProgress excluded = EventFilters.excluded;
				String mapped = EventNames.translate(slug, EventNames.sourceNames, EventNames.targetNames);
			 	// When translate returns null, the raw slug is sent unchanged.
			 	event.putString("events", mapped == null ? slug : mapped);
			 	((MultiHandler) instance.analytics).onAnalyticsEvent(2, event);
				break;
			}
			
			default: {
				// A null type drops the event even when the slug is not excluded.
				if (type == null || EventFilters.excluded.contains(slug)) return;
				Bundle forwarded = new Bundle();
			 	forwarded.putString("name", slug);
			 	forwarded.putLong("timestampInMillis", ts);
			 	forwarded.putBundle("params", bundle);
			 	ImageView2 ref = (ImageView2) data;
			 	((MultiHandler) ref.handler).onAnalyticsEvent(3, forwarded);
			 	break;
			}
		}
	}
}
