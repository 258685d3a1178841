/*
 * Builds an ImageRegistry and a descriptor map on first use, filling both from the icons named in
 * Images inside the plugin bundle, and hands out images by symbolic name. Both structures are
 * created together the first time either getter finds its field null, so the first getImage or
 * getImageDescriptor call loads every icon. dispose releases the registry's images and clears both
 * fields, and a later call builds them again.
 */
package su.obvaza.cashserver.cashtree.images;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

import su.obvaza.cashserver.cashtree.Activator;

public enum ImagesFactory implements ISharedImages {
    INSTANCE;
	
	/**
	 * Every declared descriptor, shared or not, keyed by symbolic name.
	 */
	private Map<String, ImageDescriptor> descriptors;
	/**
	 * Holds only shared descriptors, plus any that getImage adds from its Activator fallback.
	 */
	private ImageRegistry imageRegistry;
	
	private void initializeImageRegistry(){
		imageRegistry = new ImageRegistry();
		descriptors = new HashMap<String, ImageDescriptor>();
		// Both fields are set before this call, so the getDescriptors and getImageRegistry calls
		// inside declareImage find them set and do not start a second initialization.
		declareImages();
	}
	
	/**
	 * Every icon is declared shared, so each one goes into both the map and the registry.
	 */
	private void declareImages() {
		declareImage(Images.GROUP_16, Images.PATH.concat(Images.GROUP_16), true);
		declareImage(Images.SERVER_16, Images.PATH.concat(Images.SERVER_16), true);
		declareImage(Images.SHOP_16, Images.PATH.concat(Images.SHOP_16), true);
		declareImage(Images.CASH_16, Images.PATH.concat(Images.CASH_16), true);

		declareImage(Images.DELETE_16, Images.PATH.concat(Images.DELETE_16), true);
		declareImage(Images.LABEL_16, Images.PATH.concat(Images.LABEL_16), true);
		
		declareImage(Images.PROPERTY_16, Images.PATH.concat(Images.PROPERTY_16), true);
		declareImage(Images.TAG_16, Images.PATH.concat(Images.TAG_16), true);
		declareImage(Images.TAG_TYPE_16, Images.PATH.concat(Images.TAG_TYPE_16), true);
		
		declareImage(Images.FILTER_16, Images.PATH.concat(Images.FILTER_16), true);
		declareImage(Images.CATEGORY_16, Images.PATH.concat(Images.CATEGORY_16), true);
	}

	private Map<String, ImageDescriptor> getDescriptors(){
		if(descriptors == null)
			initializeImageRegistry();
		
		return descriptors; 
	}
	
	public void dispose(){
		if(imageRegistry != null){
			imageRegistry.dispose();
			imageRegistry = null;
		}
		
		descriptors = null;
	}
	
	public ImageRegistry getImageRegistry(){
		if (imageRegistry == null)
			initializeImageRegistry();
		
		return imageRegistry; 
	}
	
	private void declareImage(String key, String path, boolean shared){
		final Path iconPath = new Path(path);
        // FileLocator.find returns null when the file is not in the bundle.
        final URL url = FileLocator.find(Activator.getDefault().getBundle(), iconPath, null);

		ImageDescriptor desc = ImageDescriptor.createFromURL(url);
		
		declareImage(key, desc, shared);
	}
	
	/**
	 * The descriptor always goes into the map under the name; only with shared true does it also
	 * go into the registry, where getImage looks first. A repeated name replaces the map entry.
	 */
	public void declareImage(String symbolicName, ImageDescriptor descriptor, boolean shared) {
		getDescriptors().put(symbolicName, descriptor);
		
		if (shared)
			getImageRegistry().put(symbolicName, descriptor); 		
	}
	
	/**
	 * A name missing from the registry falls back to a descriptor from Activator. If that is null
	 * too, the workbench's shared element image is returned instead.
	 */
	public Image getImage(String symbolicName){
		Image image = getImageRegistry().get(symbolicName);
		
		if (image == null){
			ImageDescriptor imageDescriptor = Activator.getImageDescriptor(symbolicName);
			if (imageDescriptor == null)
				image = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_ELEMENT);
			else{
				// Stores the Activator's descriptor in the registry, so the next call for the same
				// name is answered by the first lookup.
				getImageRegistry().put(symbolicName, imageDescriptor);
				image = getImageRegistry().get(symbolicName);
			}
		}
		
		return image;
	}
	
	/**
	 * Reads only the map. A name that reached the registry only through getImage's fallback is not
	 * found here and gives null.
	 */
	public ImageDescriptor getImageDescriptor(String symbolicName){
		return getDescriptors().get(symbolicName);
	}
}
