/*
 * Binds a list of people, each row showing a name and a masked ID number on a fixed background.
 * Null fields show as empty text. The selection listener and the selected position are stored, but
 * neither is used by the binding code.
 */
package com.garvotia.user.activity.sun.watch.adapter;

import android.content.Context;
import android.widget.TextView;

import com.garvotia.user.R;
import com.garvotia.user.bean.DuiYuan;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 人员信息适配器
 */
public class PersonInfoAdapter extends CommonAdapter<DuiYuan> {
    private OnPersonSelectListener listener;
    private int selectedPosition = -1; // 用于记录选中状态

    public PersonInfoAdapter(Context context, int layoutId, List<DuiYuan> datas) {
        super(context, layoutId, datas);
    }

    public void setOnPersonSelectListener(OnPersonSelectListener listener) {
        this.listener = listener;
    }


    @Override
    public void convert(ViewHolder holder, DuiYuan item) {
        TextView nameTv = holder.getView(R.id.personNameTv);
        TextView idTv = holder.getView(R.id.personIdTv);

        // 设置姓名
        String name = item.getName();
        // A null name is shown as an empty string, so a recycled row never keeps text from earlier
        // data.
        nameTv.setText(name != null ? item.getName() : "");

        // 处理身份证显示隐藏（中间部分为*）
        String idNumber = item.getId_number();
        // Values longer than 8 characters are masked, and shorter ones are shown as they are. The
        // masked form is always the first 6 characters, then ten asterisks, then the last 4, so an
        // 18-character value gives 20 characters. The visible length does not follow the real
        // length.
        if (idNumber != null && idNumber.length() > 8) {
            StringBuilder hiddenId = new StringBuilder();
            // 保留前6位和后4位
            String firstPart = idNumber.substring(0, 6);
            String lastPart = idNumber.substring(idNumber.length() - 4);
            // 中间用10个*替代
            hiddenId.append(firstPart);
            for (int i = 0; i < 10; i++) {
                hiddenId.append("*");
            }
            hiddenId.append(lastPart);
            idTv.setText(hiddenId.toString());
        } else {
            idTv.setText(idNumber != null ? idNumber : "");
        }

        holder.getLayoutPosition();
        holder.itemView.setBackgroundResource(R.drawable.shape_watch_person_info_bg);
    }

    // 选中状态监听接口
    public interface OnPersonSelectListener {
        void onSelect(DuiYuan person, int position);
    }
}
