// Stand-in for Google Analytics' HitBuilders. The real SDK posts every hit to Google's servers,
// which these machines must not reach; these plain builders only make the hit's map for Tracker.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders of hits.
 */
public class HitBuilders {

	/**
	 * Builds an event hit.
	 */
	public static class EventBuilder {

		private final Map<String, String> mHit = new HashMap<String, String>();

		/**
		 * Starts an event hit.
		 */
		public EventBuilder() {
			mHit.put("t", "event");
		}

		/**
		 * Sets the event category.
		 */
		public EventBuilder setCategory(String a_Category) {
			mHit.put("ec", a_Category);
			return this;
		}

		/**
		 * Sets the event action.
		 */
		public EventBuilder setAction(String a_Action) {
			mHit.put("ea", a_Action);
			return this;
		}

		/**
		 * Sets the event label.
		 */
		public EventBuilder setLabel(String a_Label) {
			mHit.put("el", a_Label);
			return this;
		}

		/**
		 * Returns the hit.
		 */
		public Map<String, String> build() {
			return new HashMap<String, String>(mHit);
		}
	}

	/**
	 * Builds a screen view hit.
	 */
	public static class ScreenViewBuilder {

		/**
		 * Returns the hit.
		 */
		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("t", "screenview");
			return hit;
		}
	}
}
