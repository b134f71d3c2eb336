// Stand-in for the ImagePicker library (com.lzy.imagepicker), written for this app: only the members it calls.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * One picked image: its file name and absolute path.
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String path;

    public ImageItem() {
    }

    public ImageItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        ImageItem other = (ImageItem) o;
        return path == null ? other.path == null : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
