/*
 * Row model for a multi-type list adapter. getItemType always returns 3, which tells it apart from
 * first-level rows (1) and reply rows (2) in the same list.
 */
package com.garvotia.user.bean.pinglun;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommentMoreBean implements MultiItemEntity {

    /**
     * These counters are plain holders that read 0 until a caller sets them.
     */
    private int position;
    private int positionCount;
    private int totalCount;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPositionCount() {
        return positionCount;
    }

    public void setPositionCount(int positionCount) {
        this.positionCount = positionCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
