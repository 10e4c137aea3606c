package pl.com.galroren.swfreader;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import pl.com.galroren.swfreader.swf.AbstractSWF;
import pl.com.galroren.swfreader.swf.SWF;

/**
 * Shared test helpers: samples, a window's private fields and components, option panes answered, save and reopen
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

	/** runs the action on the event thread, answering its option panes in turn (OK to a message) */
	public static void answering(Runnable action, String... answers) throws Exception {
		Deque<String> left = new ArrayDeque<String>(Arrays.asList(answers));
		Timer t = new Timer(100, e -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = find((JDialog) w, JOptionPane.class, null);
					if (pane.getWantsInput())
						pane.setInputValue(left.poll());
					pane.setValue(JOptionPane.OK_OPTION);
				}
		});
		t.start();
		SwingUtilities.invokeAndWait(action);
		SwingUtilities.invokeAndWait(() -> {
		});
		t.stop();
	}
}
