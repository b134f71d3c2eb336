// Stand-in for the Luban image compression library (top.zibin.luban), written for this app: only the members it calls.
package top.zibin.luban;

import java.io.File;

/**
 * Callbacks of Luban's launch(): onStart on the calling thread, onSuccess or onError on the main
 * thread.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
