/*
 * Binds a mixed comment list through BaseMultiItemQuickAdapter. Types 1 and 2 share the comment
 * layout and differ only in indent and reply prefix. Types 3 and 4 share the "more" layout and
 * differ only in text. rl_group and, on comment rows, ll_like are registered as child-click
 * targets tagged with the row type, so one handler on the page can tell the cases apart.
 */
package com.garvotia.user.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garvotia.user.R;
import com.garvotia.user.bean.pinglun.CommentMoreBean;
import com.garvotia.user.bean.pinglun.FirstLevelBean;
import com.garvotia.user.bean.pinglun.SecondLevelBean;

import java.util.List;

/**
 * 评论列表：1 一级评论，2 回复，3 "查看更多回复"，4 没有评论。
 * 可点的 rl_group、ll_like 的 tag 是行的类型，页面的子控件点击按它分派。
 */
public class CommentDialogMutiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public CommentDialogMutiAdapter(List<MultiItemEntity> data) {
        super(data);
        // convert casts type 1 to FirstLevelBean, type 2 to SecondLevelBean and type 3 to
        // CommentMoreBean, so an item whose type does not match its class throws
        // ClassCastException.
        addItemType(1, R.layout.item_comment);
        addItemType(2, R.layout.item_comment);
        addItemType(3, R.layout.item_comment_more);
        addItemType(4, R.layout.item_comment_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int type = item.getItemType();
        // rl_group must exist in both layouts, because every row type is tagged here.
        helper.getView(R.id.rl_group).setTag(type);
        helper.addOnClickListener(R.id.rl_group);
        switch (type) {
            case 1: {
                FirstLevelBean bean = (FirstLevelBean) item;
                bindComment(helper, type, bean.getHeadImg(), bean.getUserName(), bean.getContent(),
                        bean.getCreateTime(), bean.getLikeCount() + "", bean.getIsLike() == 1);
                break;
            }
            case 2: {
                SecondLevelBean bean = (SecondLevelBean) item;
                // When isReply is 1 the text is prefixed: a reply to userB saying hi becomes "回复
                // userB：hi".
                String content = bean.getIsReply() == 1
                        ? "回复 " + bean.getReplyUserName() + "：" + bean.getContent() : bean.getContent();
                bindComment(helper, type, bean.getHeadImg(), bean.getUserName(), content,
                        bean.getCreateTime(), bean.getLikeCount() + "", bean.getIsLike() == 1);
                break;
            }
            case 3:
                helper.setText(R.id.tv_more, "查看全部" + ((CommentMoreBean) item).getTotalCount() + "条回复");
                break;
            // The default branch covers type 4 and any other type that reaches this point.
            default:
                helper.setText(R.id.tv_more, "暂无评论，点击刷新");
                break;
        }
    }

    private void bindComment(BaseViewHolder helper, int type, String headImg, String userName, String content,
                             String time, String likeCount, boolean isLike) {
        // 回复比一级评论向右缩进
        int left = (int) ((type == 2 ? 56 : 12) * mContext.getResources().getDisplayMetrics().density);
        helper.itemView.setPadding(left, helper.itemView.getPaddingTop(), helper.itemView.getPaddingRight(), helper.itemView.getPaddingBottom());
        Glide.with(mContext).load(headImg).into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_user_name, userName);
        helper.setText(R.id.tv_content, content);
        helper.setText(R.id.tv_time, time);
        helper.setText(R.id.tv_like_count, likeCount);
        ((ImageView) helper.getView(R.id.iv_like)).setImageResource(isLike ? R.mipmap.ic_dianzan1 : R.mipmap.ic_dianzan);
        helper.getView(R.id.ll_like).setTag(type);
        helper.addOnClickListener(R.id.ll_like);
    }
}
