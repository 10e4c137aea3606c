package pl.com.galroren.swfreader;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;

import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.SWF;

/**
 * Shared test helpers: samples, a window's private fields and components, save and reopen
 */
public class TestSupport {

	public static File sample(String name) {
		return new File("src/test/resources/samples/" + name);
	}

	public static SWF saveAndOpen(AbstractSWF swf, int level) throws Exception {
		File f = File.createTempFile("swf", ".swf");
		f.deleteOnExit();
		swf.saveSWF(f, level);
		return new SWF(f, null);
	}

	public static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	public static void setField(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	/**
	 * the first component of the type in the tree (a button with the text, when text is given)
	 */
	public static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
