/*
 * Callback pair receiving the yes or no answer of a two-choice dialog.
 */
package com.talnenix.myinterface;

public interface IDialogDelete {
public void OnYesClick();
public void OnNoClieck();
}
