/*
 * Declares a single no-argument work callback with no return value.
 */
package gioi.developer.mylib.myinterface;

public interface IHandler {
	public void doWork();
}
