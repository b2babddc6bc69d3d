// Stand-in for com.luck.picture.lib.listener.OnResultCallbackListener of the PictureSelector 2.x
// photo picker (com.github.LuckSiege.PictureSelector, not served): the result callback of forResult.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {

    void onResult(List<T> result);

    void onCancel();
}
