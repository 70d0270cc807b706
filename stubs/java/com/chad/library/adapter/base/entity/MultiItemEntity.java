// Stand-in for com.chad.library.adapter.base.entity.MultiItemEntity (BRVAH 2.x).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
