/*
 * Binder stub for the update-info callback: it registers under the callback interface descriptor
 * and holds the service, a PlayLogger tagged OnRequestInstallCallback, and the TaskSource that
 * completes the caller's task.
 */
package app.bootstrap;

import playcore.BinderStub;
import playcore.PlayLogger;

import tasks.TaskSource;

public final class InstallCallbackStub extends BinderStub {

	public final PlayLogger logger;
	public final AppUpdateService manager;
	public final TaskSource completer;
	public final AppUpdateService outer;

	public InstallCallbackStub(AppUpdateService service, TaskSource completer, String packageName) {
		super(0);
		this.outer = service;
		PlayLogger callbackLogger = new PlayLogger("OnRequestInstallCallback");
		this.manager = service;
		this.attachInterface(this, "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
		this.logger = callbackLogger;
		this.completer = completer;
	}

}
