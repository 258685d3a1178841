/*
 * Configures the workbench so that each window it opens gets its own new
 * ApplicationWorkbenchWindowAdvisor. The first window opens with the perspective whose ID is held
 * in PERSPECTIVE_ID.
 */
package su.obvaza.cashserver.cashtree;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {
    
	private static final String PERSPECTIVE_ID = "su.obvaza.cashserver.cashtree.perspective"; //$NON-NLS-1$

    /**
     * Called by the workbench for every window it opens, so window advisors are never shared.
     */
    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(
            IWorkbenchWindowConfigurer configurer) {
        return new ApplicationWorkbenchWindowAdvisor(configurer);
    }
    
    @Override
    public String getInitialWindowPerspectiveId() {
        return PERSPECTIVE_ID;
    }
    

    
}
