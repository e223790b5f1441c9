/*
 * Declares hooks for work to run, its completion and cancellation.
 */
package gioi.developer.mylib.myinterface;

public interface IAsyncLoaderCallBack {
	public void workToDo();
	public void onComplete();
	
	public void onCancelled();
	public void onCancelled(boolean mayInterrupt);
}
