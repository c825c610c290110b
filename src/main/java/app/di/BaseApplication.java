/*
 * Android application base that loads secondary dex files when the framework attaches its context,
 * then on the first onCreate builds a worker factory from the Hilt-managed application component.
 * attachBaseContext must run before onCreate, because installMultiDex is what attaches the base
 * context. The component comes from componentManager, which is created with this instance.
 * onCreate casts that component to ApplicationComponentImpl and casts this to BZApplication, so
 * both types must hold for any subclass.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import collect.Checks;

import com.cytatro.BZApplication;

import component.ComponentSource;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import dexloader.DexInstaller;

import factory.ComponentFactory;

import maps.MapBuilder;
import maps.ReadOnlyMap;

import workers.InjectingWorkerFactory;

import java.io.File;
import java.util.HashSet;

public abstract class BaseApplication extends Application
		implements ComponentSource {

	public boolean initialized = false;

	public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentFactory(this, 19));

	public final void installMultiDex(Context context) {
		// Attached first so that getApplicationInfo below can read from the base context.
		super.attachBaseContext(context);
		HashSet installedApks = DexInstaller.installedApks;
		Log.i("MultiDex", "Installing application");
		if (DexInstaller.vmSupportsMultidex) {
			Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
		} else {
			try {
				ApplicationInfo applicationInfo;
				try {
					applicationInfo = getApplicationInfo();
				} catch (RuntimeException e) {
					Log.w("MultiDex",
							"Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
							e);
					applicationInfo = null;
				}
				// A null ApplicationInfo skips dex loading, and the return also skips the "install
				// done" log.
				if (applicationInfo == null) {
					Log.i("MultiDex",
							"No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
					return;
				}
				DexInstaller.installSecondaryDexes(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
			} catch (Exception e) {
				Log.e("MultiDex", "MultiDex installation failure", e);
				throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
			}
			Log.i("MultiDex", "install done");
		}
	}

	@Override
	public final void attachBaseContext(Context base) {
		installMultiDex(base);
	}

	@Override
	public final Object generatedComponent() {
		return componentManager.generatedComponent();
	}

	@Override
	public void onCreate() {
		// Guards the worker-factory setup, so a repeated onCreate call only reaches
		// super.onCreate.
		if (!initialized) {
			initialized = true;
			ApplicationComponent applicationComponent =
					((ApplicationComponent) generatedComponent());
			BZApplication application = (BZApplication) this;
			ApplicationComponentImpl impl = (ApplicationComponentImpl) applicationComponent;
			// Six is the exact number of put calls below, and the map is built with that expected
			// size.
			Checks.checkNonnegative(6, "expectedSize");
			MapBuilder builder = new MapBuilder(6);
			builder.put("com.cytatro.service.ArchiveWorker", impl.archiveWorkerProvider);
			builder.put("com.cytatro.ux.widget.BDayCountdownWorker", impl.syncProvider);
			builder.put("com.cytatro.ux.widget.LineWidgetWorker", impl.logProvider);
			builder.put("com.cytatro.ux.widget.PermanentNotificationWorker", impl.themeProvider);
			builder.put("com.cytatro.service.ScheduleWorker", impl.localeProvider);
			builder.put("com.cytatro.sync.SyncWorker", impl.preferenceProvider);
			ReadOnlyMap map = builder.build();
			// Installed before super.onCreate, so the factory is already in place when the
			// superclass's onCreate runs.
			application.workerFactory = new InjectingWorkerFactory(map);
		}
		super.onCreate();
	}
}
