/*
 * Declares a background hook taking a draw flag, plus a completion hook.
 */
package gioi.developer.mylib.myinterface;

public interface IDoBackGround {

	public void onDoBackGround(boolean isDraw);
	public void onComplelted();
}
