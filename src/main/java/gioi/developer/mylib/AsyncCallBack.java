/*
 * A do-nothing IAsyncLoaderCallBack that keeps the object it is given; every callback, including
 * both onCancelled overloads, has an empty body.
 */
package gioi.developer.mylib;

import gioi.developer.mylib.myinterface.IAsyncLoaderCallBack;

public class AsyncCallBack implements IAsyncLoaderCallBack{
	Object object;
	public AsyncCallBack(Object object)
	{
		this.object =object;
	}
	@Override
	public void workToDo() {
	}
	@Override
	public void onComplete() {
		
	}
	public void onCancelled() {
		
	}
	public void onCancelled(boolean flag) {
		
	}
}
