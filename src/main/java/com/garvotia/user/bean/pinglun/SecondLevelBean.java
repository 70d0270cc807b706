/*
 * Mutable row model for a reply under a top-level comment, reported as item type 2 in a multi-type
 * list. Besides author, text, time and like data, it records whether it answers another user
 * (isReply, with that user's name and id). It also holds childPosition, position and
 * positionCount. Nothing is validated or derived: each setter stores its argument and each getter
 * returns it.
 */
package com.garvotia.user.bean.pinglun;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SecondLevelBean implements MultiItemEntity {

    /**
     * childPosition and position are independent fields; setting one never changes the other, and
     * both start at 0.
     */
    private int childPosition;
    private String content;
    private String createTime;
    private String headImg;
    private String id;
    private int isLike;
    /**
     * likeCount is a long, so counts past the int range still fit.
     */
    private long likeCount;
    private String userName;
    private String userId;
    /**
     * isReply is an int flag with no checks; replyUserName and replyUserId stay null until set,
     * whatever the flag says.
     */
    private int isReply;
    private String replyUserName;
    private String replyUserId;
    private int position;
    private int positionCount;

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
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

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsReply() {
        return isReply;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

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

    @Override
    public int getItemType() {
        return 2;
    }
}
