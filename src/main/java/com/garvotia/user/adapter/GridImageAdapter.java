/*
 * Shows the chosen media as thumbnails, plus one trailing add cell while fewer than selectMax are
 * chosen. The add cell calls onAddPicClickListener. A thumbnail's delete button removes that item
 * and calls onListener, and tapping a thumbnail reports its position to OnItemClickListener.
 * setList keeps the caller's list by reference, so deletions here change that list;
 * getListLocalMedia returns a copy.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvotia.user.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页的九宫格：已选的图片/视频，每项可删除；不满 selectMax 时最后一格是"添加"。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private onListener mListener;
    private OnItemClickListener mItemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Does not refresh the grid; the new limit shows at the next notify or layout.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * The list must not be null, since getItemCount reads its size. The grid does not refresh
     * itself, so the caller must notify it afterwards.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    /**
     * 当前列表的副本
     */
    public List<LocalMedia> getListLocalMedia() {
        // Callers can change the returned list without affecting the grid.
        return new ArrayList<>(list);
    }

    public void setListener(onListener listener) {
        this.mListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With the default of 9, three items give four cells (one is the add cell); nine items
        // give nine cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When list.size() equals selectMax, that position is past getItemCount, so it is never
        // bound as an add cell.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // Both cell types use one layout and holders are recycled between them, so each branch
            // resets the delete button's visibility and the click listener.
            holder.fiv.setImageResource(R.mipmap.ic_add_picture);
            holder.ll_del.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so the constructor must receive
                    // one.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // A compressed item shows its compressed file; any other item shows its original path.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(mContext).load(path).into(holder.fiv);
        holder.ll_del.setVisibility(View.VISIBLE);
        holder.ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because earlier deletions shift rows.
                // NO_POSITION means the row is already being removed, so the tap is ignored.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    list.remove(index);
                    // A full refresh is needed: removing an item changes every later position and
                    // can bring back the add cell.
                    notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.OnListener();
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // This can pass NO_POSITION if the row is being removed.
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fiv;
        View ll_del;

        public ViewHolder(View view) {
            super(view);
            fiv = view.findViewById(R.id.fiv);
            ll_del = view.findViewById(R.id.ll_del);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 删除一项后回调
     */
    public interface onListener {
        void OnListener();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
