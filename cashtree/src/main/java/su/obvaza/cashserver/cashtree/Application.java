/*
 * Starts the program: creates the display and runs the workbench until it closes, turning a
 * restart request into EXIT_RESTART. The display is disposed in every case.
 */
package su.obvaza.cashserver.cashtree;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * The program's start: runs the workbench with ApplicationWorkbenchAdvisor.
 */
public class Application implements IApplication {

	@Override
	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			return PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor()) == PlatformUI.RETURN_RESTART
					? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	@Override
	public void stop() {
		// Closing the workbench ends the run loop in start.
		PlatformUI.getWorkbench().close();
	}
}
