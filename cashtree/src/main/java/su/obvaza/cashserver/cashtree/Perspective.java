/*
 * Builds the initial page layout with the editor area hidden and the layout fixed, so its views
 * stay where they are placed.
 */
package su.obvaza.cashserver.cashtree;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {

	public static final String ID = "su.obvaza.cashserver.cashtree.perspectiveCashTree"; //$NON-NLS-1$
	
	@Override
	public void createInitialLayout(IPageLayout layout) {
        layout.setEditorAreaVisible(false);
        layout.setFixed(true);
	}

}
