package com.cytatro;

import androidx.work.Configuration;
import androidx.work.WorkerFactory;

import app.di.ApplicationComponentImpl;
import app.di.BaseApplication;

import com.cytatro.utils.billing.BillingClientLifecycle;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.EnumMap;

/**
 * The application named by the manifest. BaseApplication builds the component and, in onCreate,
 * sets workerFactory; WorkManager takes its configuration, with that factory, from here.
 */
public class BZApplication extends BaseApplication implements Configuration.Provider {

	/**
	 * The trackers the activities and services send their hits to.
	 */
	public enum TrackerName {
		GLOBAL_TRACKER
	}

	/**
	 * Set by BaseApplication.onCreate before any worker can be created.
	 */
	public WorkerFactory workerFactory;

	/**
	 * Null until first asked for; the component builds it once.
	 */
	public BillingClientLifecycle billingClientLifecycle;

	private final EnumMap<TrackerName, Tracker> trackers = new EnumMap<>(TrackerName.class);

	@Override
	public Configuration getWorkManagerConfiguration() {
		Configuration.Builder builder = new Configuration.Builder();
		if (workerFactory != null) {
			builder.setWorkerFactory(workerFactory);
		}
		return builder.build();
	}

	public synchronized BillingClientLifecycle billingClientLifecycle() {
		if (billingClientLifecycle == null) {
			billingClientLifecycle = (BillingClientLifecycle)
					((ApplicationComponentImpl) generatedComponent()).binding37Provider.get();
		}
		return billingClientLifecycle;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		billingClientLifecycle();
	}

	public synchronized Tracker getTracker(TrackerName trackerId) {
		Tracker tracker = trackers.get(trackerId);
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(this).newTracker(trackerId.name());
			trackers.put(trackerId, tracker);
		}
		return tracker;
	}
}
