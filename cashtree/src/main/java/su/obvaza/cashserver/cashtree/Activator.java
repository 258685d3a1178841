package su.obvaza.cashserver.cashtree;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

import su.obvaza.cashserver.cashtree.model.TagModel;
import su.obvaza.cashserver.cashtree.model.TreeModel;
import su.obvaza.cashserver.cashtree.model.TypeAction;
import su.obvaza.yuki.bundle.ServiceUtils;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "su.obvaza.cashserver.cashtree";

	// The shared instance
	private static Activator plugin;
	
	
	private BundleContext context;
    
    /**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The context is kept for the bean lookups below, so getTreeModel, getTagModel and
		// getBeanByClass only work after start has run.
		this.context = context;
        plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault returns null while the bundle is stopping and
		// afterwards.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}
	
	
	public TreeModel getTreeModel(){
		// Looked up by both type and bean name on every call; nothing is cached here.
		return getBeanByClass(TreeModel.class, "treeModel");
	}
	
	public TagModel getTagModel(){
		return getBeanByClass(TagModel.class, "tagModel");
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
	
	public <T> T getBeanByClass(Class<T> clazz ){
		// The cast to T is unchecked, so a wrong bean type surfaces as a ClassCastException where
		// the caller uses the result.
		return (T) ServiceUtils.getBeanByClass(context, clazz);
	}
	
	public <T> T getBeanByClass(Class<T> clazz, String beanName){
		return (T) ServiceUtils.getBeanByClass(context, clazz, beanName);
	}
	
	public void refreshAllModels(){
		// REFRESH is fired with null old and new values, and the views answer it by reloading the
		// whole tree.
		getTreeModel().firePropertyChange(TypeAction.REFRESH, null, null);
		getTagModel().firePropertyChange(TypeAction.REFRESH, null, null);
	}
}
