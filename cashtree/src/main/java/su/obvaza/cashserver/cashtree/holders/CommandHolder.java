/*
 * Runs a workbench command by id through the handler service of the active workbench window, and
 * returns what the command returns. The caller's parameter travels in the data field of a new SWT
 * Event. Each of the four command exceptions is logged and gives a null result.
 */
package su.obvaza.cashserver.cashtree.holders;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum CommandHolder {
	INSTANCE;
	
	private static final Logger log = LoggerFactory.getLogger(CommandHolder.class);
	
	public Object executeCommand(String commandId, Object parameter) {
		try {
			final IHandlerService handlerService = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getService(IHandlerService.class);
			Event event = new Event();
			event.data = parameter;
			return handlerService.executeCommand(commandId, event);
		} catch (NotDefinedException e) {
			log.error(e.getMessage(), e);
		} catch (NotEnabledException e) {
			log.error(e.getMessage(), e);
		} catch (NotHandledException e) {
			log.error(e.getMessage(), e);
		} catch (ExecutionException e) {
			log.error(e.getMessage(), e);
		}
		// A null result can mean a failed command or a command that itself returned null, so
		// callers cannot tell them apart.
		return null;
	}
}
