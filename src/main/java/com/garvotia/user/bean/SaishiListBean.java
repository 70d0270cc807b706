/*
 * Holds one entry of four string fields (file name, type, file path and temporary file path), each
 * readable only through its getter. Implementing Serializable lets the whole entry be written with
 * Java serialization, for example as an Intent extra.
 */
package com.garvotia.user.bean;

import java.io.Serializable;

public class SaishiListBean implements Serializable {

    private String file_name;
    private String type;
    private String file_path;
    private String tmp_file_path;

    public String getFile_name() {
        return file_name;
    }

    public String getType() {
        return type;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getTmp_file_path() {
        return tmp_file_path;
    }
}
