/*
 * Stand-in for the outside ServiceUtils: the Spring context of a bundle is read from its
 * META-INF/spring/context.xml on first use, with the bundle's class loader, and kept per bundle.
 */
package su.obvaza.yuki.bundle;

import java.util.HashMap;
import java.util.Map;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.wiring.BundleWiring;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.io.UrlResource;

public class ServiceUtils {

	private static final Map<Long, GenericXmlApplicationContext> contexts = new HashMap<Long, GenericXmlApplicationContext>();

	public static synchronized GenericXmlApplicationContext getContext(BundleContext bundleContext) {
		Bundle bundle = bundleContext.getBundle();
		GenericXmlApplicationContext context = contexts.get(bundle.getBundleId());
		if (context == null) {
			context = new GenericXmlApplicationContext();
			context.setClassLoader(bundle.adapt(BundleWiring.class).getClassLoader());
			context.setValidating(false);
			context.load(new UrlResource(bundle.getEntry("META-INF/spring/context.xml")));
			context.refresh();
			contexts.put(bundle.getBundleId(), context);
		}
		return context;
	}

	public static <T> T getBeanByClass(BundleContext bundleContext, Class<T> clazz) {
		return getContext(bundleContext).getBean(clazz);
	}

	public static <T> T getBeanByClass(BundleContext bundleContext, Class<T> clazz, String beanName) {
		return getContext(bundleContext).getBean(beanName, clazz);
	}
}
