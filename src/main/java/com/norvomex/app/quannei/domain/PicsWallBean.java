/*
 * One slot of the picture wall. path is either an http url or a local file path, and
 * PicsWallAdapter shows the add icon when it is empty.
 */
package com.norvomex.app.quannei.domain;

/**
 * 照片墙的一个格子，id 为 "-1" 表示空格子
 */
public class PicsWallBean {

    private String id;
    private String path;
    private String fileName;

    public PicsWallBean(String id, String path, String fileName) {
        this.id = id;
        this.path = path;
        this.fileName = fileName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }
}
