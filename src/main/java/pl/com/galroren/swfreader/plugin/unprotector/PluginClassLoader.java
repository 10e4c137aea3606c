package pl.com.galroren.swfreader.plugin.unprotector;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import pl.com.galroren.swfreader.swf.plugin.Deprotect;
import pl.com.galroren.swfreader.swf.plugin.Obfuscator;
import pl.com.galroren.swfreader.swf.plugin.deprotector.Deprotector;
import pl.com.galroren.swfreader.swf.plugin.deprotector.ObfuscatorDescription;

/**
 * Finds the deprotector plug-ins (classes annotated @Deprotect) and the obfuscators they undo (enums annotated
 * @Obfuscator) in the plug-in package on the class path; a deprotector and its obfuscator share the annotation's name
 */
public class PluginClassLoader {

	private static final String PLUGINS = "pl/com/galroren/swfreader/plugin/";

	/**
	 * @return annotation name -> a new instance of the deprotector
	 */
	@SuppressWarnings({ "rawtypes", "deprecation" })
	public Map<String, Deprotector> getAllDeprotectorsClasses()
			throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		// A TreeMap keeps the names sorted; when two classes use the same annotation name, the one
		// scanned later replaces the earlier one.
		Map<String, Deprotector> deprotectors = new TreeMap<String, Deprotector>();
		for (Class<?> c : getPluginClasses()) {
			Deprotect deprotect = c.getAnnotation(Deprotect.class);
			// newInstance needs an accessible no-argument constructor; any failure here ends the
			// whole scan with an exception rather than skipping that one class.
			if (deprotect != null && Deprotector.class.isAssignableFrom(c))
				deprotectors.put(deprotect.name(), (Deprotector) c.newInstance());
		}
		return deprotectors;
	}

	/**
	 * @return annotation name -> the obfuscator's enum of protection methods
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Class<ObfuscatorDescription>> getAllObfuscatorsClasses() throws IOException, ClassNotFoundException {
		Map<String, Class<ObfuscatorDescription>> obfuscators = new TreeMap<String, Class<ObfuscatorDescription>>();
		for (Class<?> c : getPluginClasses()) {
			Obfuscator obfuscator = c.getAnnotation(Obfuscator.class);
			if (obfuscator != null && c.isEnum() && ObfuscatorDescription.class.isAssignableFrom(c))
				obfuscators.put(obfuscator.name(), (Class<ObfuscatorDescription>) c);
		}
		return obfuscators;
	}

	private List<Class<?>> getPluginClasses() throws IOException, ClassNotFoundException {
		List<String> names = new ArrayList<String>();
		ClassLoader loader = getClass().getClassLoader();
		// getResources returns one URL for each class path root that holds this path, so a package
		// split over several jars or directories is scanned in full.
		Enumeration<URL> roots = loader.getResources(PLUGINS);
		while (roots.hasMoreElements()) {
			URL root = roots.nextElement();
			if (root.getProtocol().equals("jar")) {
				// The whole jar is listed and filtered by prefix; directory entries end in "/" and
				// so fail the ".class" test.
				JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
				for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
					String name = e.nextElement().getName();
					if (name.startsWith(PLUGINS) && name.endsWith(".class"))
						names.add(name);
				}
			} else {
				try {
					// Starting the recursion with PLUGINS as the prefix gives directory names the
					// same form as jar entry names, so both kinds are converted the same way
					// below.
					listClasses(new File(root.toURI()), PLUGINS, names);
				} catch (URISyntaxException e) {
					throw new IOException(e);
				}
			}
		}
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (String name : names)
			classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
		return classes;
	}

	private void listClasses(File dir, String path, List<String> names) {
		File[] files = dir.listFiles();
		// listFiles gives null when the path is not a directory or cannot be read; that root then
		// adds nothing.
		if (files == null)
			return;
		for (File f : files) {
			if (f.isDirectory())
				listClasses(f, path + f.getName() + "/", names);
			else if (f.getName().endsWith(".class"))
				names.add(path + f.getName());
		}
	}
}
