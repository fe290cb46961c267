package org.cocos2dx.javascript.ads.protocol;

/**
 * Callback fired when a dialog closes so its owner can react.
 */
public interface ICloseDlgListener {

    public void onCloseDlg();
}
