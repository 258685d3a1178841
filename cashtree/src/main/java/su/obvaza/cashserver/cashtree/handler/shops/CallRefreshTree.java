/*
 * Command handler that tells the tree model held by the plugin activator to refresh itself; it
 * returns no result.
 */
package su.obvaza.cashserver.cashtree.handler.shops;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

import su.obvaza.cashserver.cashtree.Activator;

public class CallRefreshTree extends AbstractHandler {
	/**
	 * Command id under which this handler is invoked.
	 */
	public static final String commandId = "su.obvaza.cashserver.cashtree.handler.shops.refreshshop";

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		Activator.getDefault().getTreeModel().doRefresh();
		
		return null;
	}

}
