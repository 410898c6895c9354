package com.velratec.select.photo.model;

/**
 * 图片文件夹: its path, the path of its cover image and its image count. The name is the last
 * part of the path, e.g. "Camera".
 */
public class PhotoDir {

    private String path;
    private String cover;
    private String name;
    private int count;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        int index = path.lastIndexOf("/");
        this.name = index >= 0 ? path.substring(index + 1) : path;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
