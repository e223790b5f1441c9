/*
 * Callback handing over a Bitmap together with a file name string.
 */
package com.talnenix.myinterface;

import android.graphics.Bitmap;

public interface ISaveCrop {
public void onSave(Bitmap bitmap, String fileName);

}
