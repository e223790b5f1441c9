/*
 * Callback with a single hook for a button's up event.
 */
package com.talnenix.myinterface;

public interface IButtonClick {
public void onUpButtonClick();
}
