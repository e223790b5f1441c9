/*
 * Callback reporting a background choice, either as a colour int or an image name.
 */
package com.talnenix.myinterface;

public interface IChangeBackground {
public void onColorClick(int backgroundcolor);
public void onImageClick(String imageName);

}
