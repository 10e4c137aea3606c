package pl.com.galroren.swfreader.swf.stack;

/**
 * A stack of the decompiler; get(0) and front() are the bottom
 */
public interface IStackInt {

	Object push(Object item);

	Object pop();

	Object peek();

	boolean empty();

	int size();

	Object get(int index);

	Object set(int index, Object element);

	/**
	 * the bottom element
	 */
	Object front();
}
