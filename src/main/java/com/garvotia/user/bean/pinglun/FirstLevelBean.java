/*
 * Mutable row model for a top-level comment in a multi-type list. It carries the author, text,
 * time, like state and like count, plus its replies as SecondLevelBean objects. It reports item
 * type 1 so an adapter can pick its layout apart from replies (2) and the load-more row (3). Every
 * member is a plain getter or setter with no checks or derived values.
 */
package com.garvotia.user.bean.pinglun;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class FirstLevelBean implements MultiItemEntity {

    private int position;
    private int totalCount;
    /**
     * likeCount is a long while the position fields are int; an unset count reads 0.
     */
    private long likeCount;
    /**
     * secondLevelBeans stays null until set, so code walking the replies must handle null as well
     * as an empty list.
     */
    private List<SecondLevelBean> secondLevelBeans;
    /**
     * isLike is a bare int flag; no value is checked here, so its meaning rests entirely with
     * callers.
     */
    private int isLike;
    private String content;
    private String createTime;
    private String headImg;
    private String id;
    private String userId;
    private String userName;
    /**
     * position and positionCount are filled in by callers; this class never computes or updates
     * them.
     */
    private int positionCount;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public List<SecondLevelBean> getSecondLevelBeans() {
        return secondLevelBeans;
    }

    public void setSecondLevelBeans(List<SecondLevelBean> secondLevelBeans) {
        this.secondLevelBeans = secondLevelBeans;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getPositionCount() {
        return positionCount;
    }

    public void setPositionCount(int positionCount) {
        this.positionCount = positionCount;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
