// Stand-in for the Banner library (com.youth.banner), written for this app: only the members it calls.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** Called with the index, in the list given to setImages, of the tapped image. */
    void OnBannerClick(int position);
}
