/*
 * Callback that delivers a finished Bitmap result to its implementer.
 */
package com.talnenix.myinterface;

import android.graphics.Bitmap;

public interface IBitmap {
public void onCompleted(Bitmap rs);
}
