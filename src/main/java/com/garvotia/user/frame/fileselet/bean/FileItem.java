package com.garvotia.user.frame.fileselet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的文件：文件名和绝对路径，经 Intent 以 Parcelable 列表带回。
 */
public class FileItem implements Parcelable {

    private String name;
    private String path;

    public FileItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    protected FileItem(Parcel in) {
        name = in.readString();
        path = in.readString();
    }

    public static final Creator<FileItem> CREATOR = new Creator<FileItem>() {
        @Override
        public FileItem createFromParcel(Parcel in) {
            return new FileItem(in);
        }

        @Override
        public FileItem[] newArray(int size) {
            return new FileItem[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
    }
}
