/*
 * Stand-in for the outside Spring glue of the extension registry: plugin.xml names a class as
 * "su.obvaza.yuki.bundle.SpringExtensionFactory:ClassName"; the class is created from the
 * contributing bundle and its @Autowired fields are filled from that bundle's Spring context.
 */
package su.obvaza.yuki.bundle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IExecutableExtensionFactory;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;

public class SpringExtensionFactory implements IExecutableExtensionFactory, IExecutableExtension {

	private IConfigurationElement config;
	private String propertyName;
	private String className;

	@Override
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
		this.config = config;
		this.propertyName = propertyName;
		this.className = (String) data;
	}

	@Override
	public Object create() throws CoreException {
		Bundle bundle = Platform.getBundle(config.getContributor().getName());
		try {
			Object object = bundle.loadClass(className).getDeclaredConstructor().newInstance();
			ServiceUtils.getContext(bundle.getBundleContext()).getAutowireCapableBeanFactory().autowireBean(object);
			if (object instanceof IExecutableExtension) {
				((IExecutableExtension) object).setInitializationData(config, propertyName, null);
			}
			return object;
		} catch (ReflectiveOperationException e) {
			throw new CoreException(Status.error(className, e));
		}
	}
}
