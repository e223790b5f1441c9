/*
 * Declares a single no-argument back callback with no return value.
 */
package gioi.developer.mylib.myinterface;

public interface IOnBackLoading {
	public void onBack();
}
