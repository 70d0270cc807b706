/*
 * Lists DuiYuan entries with a check box and edit/delete actions, and decides on each row tap
 * whether that entry may be selected. Selection state lives on the beans themselves through
 * isIstrue/setIstrue, so the list passed to the constructor is shared with the caller and reflects
 * every change. A tap on an unchecked row runs one of three rule sets, picked by listsize. The
 * team rules go through setSex and then setRad, which does the actual selecting. setRenShu
 * supplies those team rules and setOnItemClickListener the callbacks, and both are expected before
 * the user taps.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.bean.DuiYuan;
import com.garvotia.user.frame.MyToast;

import java.util.ArrayList;
import java.util.List;

public class DuiYuanAdapter extends RecyclerView.Adapter<DuiYuanAdapter.MyViewHolder> {

    /**
     * Replaced in the constructor by the caller's list reference with no copy made, so the istrue
     * flags set here are visible to whoever built the list.
     */
    private List<DuiYuan> list = new ArrayList<>();
    private Context context;
    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onClick(View view, int id);

        void onBianJi(int id, int position);

        void onDel(int id, int position);
    }

    private boolean showCheckBox;
    //创建一个SparseBooleanArray数组
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    private GridLayoutManager.LayoutParams params;
    /**
     * Mode switch read in the row tap handler: 1 keeps a single entry checked, and 1000 requires
     * matching is_adult values. Any other value is the cap on checked rows when team_num_type is
     * -1.
     */
    private int listsize;
    private String leixing;

    public DuiYuanAdapter(Context context, List<DuiYuan> list, int listsize, String leixing) {
        this.context = context;
        this.list = list;
        this.listsize = listsize;
        this.leixing = leixing;
    }

    private int const_team_num;//固定人数
    private int min_team_num;//最小人数
    private int max_team_num;//最大人数
    /**
     * Stays -1 until setRenShu runs, which sends taps to the listsize cap instead of the team
     * rules.
     */
    private int team_num_type = -1;//人数类别 (1.正好,2.大于,3.小于,4.范围)
    /**
     * Compared with DuiYuan.getSex in setSex; only 1 and 2 filter, so the default 3 lets every
     * entry through.
     */
    private int sex = 3;//性别
    /**
     * Allowed birth strings for setRad; null or empty turns the birth check off.
     */
    private List<String> nianlist;

    /**
     * Replaces all team rules at once; they apply from the next tap because nothing is rebound
     * here.
     */
    public void setRenShu(int const_team_num, int min_team_num, int max_team_num,
                          int team_num_type, int sex, List<String> nianlist) {
        this.const_team_num = const_team_num;
        this.min_team_num = min_team_num;
        this.max_team_num = max_team_num;
        this.team_num_type = team_num_type;
        this.sex = sex;
        this.nianlist = nianlist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_duiyuan, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Captured per bind, so each listener below acts on the bean that sat at this position
        // when the row was bound.
        final DuiYuan competiOrderInfoBean = list.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Only a tap on an unchecked entry runs the rules; a checked entry is always
                // unchecked by the else branch.
                if (competiOrderInfoBean.isIstrue() == false) {
                    // b counts the entries already checked, not this one, since it is unchecked;
                    // e.g. three of five checked gives b = 3.
                    int b = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isIstrue() == true) {
                            b++;
                        }
                    }
                    Log.e("00001111", "listsize" + listsize);
                    // Single mode clears every flag and checks this entry. It then rebinds all
                    // rows so the other check boxes show the cleared state.
                    if (listsize == 1) {//体育
                        for (DuiYuan s : list) {
                            s.setIstrue(false);
                            holder.cbItem.setChecked(false);
                        }
                        onItemClickListener.onClick(view, competiOrderInfoBean.getId());
                        list.get(position).setIstrue(true);
                        holder.cbItem.setChecked(true);
                        notifyDataSetChanged();
                    } else if (listsize == 1000) {//冰雪
                        // x takes is_adult from the first checked entry; with nothing checked it
                        // stays 0 and any entry is accepted.
                        int x = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isIstrue() == true) {
                                x = list.get(i).getIs_adult();
                                break;
                            }
                        }
                        // Rejects only when a checked entry has a nonzero is_adult that differs
                        // from this one; e.g. x = 1 and this entry 2 shows the toast, while x = 0
                        // never blocks. Unlike single mode, nothing is rebound, so only this row's
                        // box changes.
                        if (list.get(position).getIs_adult() != x) {
                            if (x != 0) {
                                MyToast.showToast("取票人需同为未成年人或成年人");
                                return;
                            }
                        }
                        onItemClickListener.onClick(view, competiOrderInfoBean.getId());
                        list.get(position).setIstrue(true);
                        holder.cbItem.setChecked(true);
                    } else {
                        Log.e("00001111", "P" + team_num_type);
                        Log.e("00001111", "P" + max_team_num);
                        if (team_num_type == -1) {//默认否
                            // Cap check: with listsize 3 and b 2 the entry goes on to setRad. Once
                            // b reaches 3 the tap is refused and the box is forced off.
                            if (listsize == b) {
                                MyToast.showToast("此项目只能选择" + (listsize) + "个人");
                                list.get(position).setIstrue(false);
                                holder.cbItem.setChecked(false);
                            } else {
                                setRad(view, competiOrderInfoBean, position, holder);
                            }
                        } else {
                            switch (team_num_type) {
                                case 1: //指定
                                    break;
                                case 2: //大于等于 (const_team_num)
                                    // Refuses once exactly const_team_num entries are checked;
                                    // otherwise the sex and birth rules decide.
                                    if (const_team_num == b) {
                                        MyToast.showToast("此项目只能选择" + const_team_num + "团队成员");
                                        list.get(position).setIstrue(false);
                                        holder.cbItem.setChecked(false);
                                        return;
                                    }
                                    setSex(view, competiOrderInfoBean, position, holder);
                                    break;
                                case 3: // 小于等于 (max_team_num)
                                    // Same cap pattern against max_team_num; e.g. a max of 4 with
                                    // 4 entries already checked refuses the tap.
                                    if (max_team_num == b) {
                                        MyToast.showToast("已添加" + max_team_num + "位取票人，无法继续添加");
                                        list.get(position).setIstrue(false);
                                        holder.cbItem.setChecked(false);
                                    } else {
                                        setSex(view, competiOrderInfoBean, position, holder);
                                    }
                                    break;
                                case 4: // 范围
                                    // The range type applies no count limit here, only the sex and
                                    // birth rules.
                                    setSex(view, competiOrderInfoBean, position, holder);
                                    break;
                                default:
                            }
                        }
                    }
                } else {
                    // Unchecking also calls onClick with the id, so the listener gets the same
                    // callback for select and deselect. It must read istrue or keep its own state
                    // to tell them apart.
                    onItemClickListener.onClick(view, competiOrderInfoBean.getId());
                    list.get(position).setIstrue(false);
                    holder.cbItem.setChecked(false);
                }

            }
        });
        holder.cbItem.setBackgroundResource(R.drawable.selector_yuan);
        // Restores the box from the bean on every bind, because recycled holders still carry the
        // previous row's state.
        holder.cbItem.setChecked(list.get(position).isIstrue());
        holder.tv_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bind-time position along with the id so the caller can locate the
                // row.
                onItemClickListener.onBianJi(competiOrderInfoBean.getId(), position);

            }
        });
        //删除
        holder.tvShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onDel(competiOrderInfoBean.getId(), position);

            }
        });
        holder.tvXingming.setText(competiOrderInfoBean.getName());
        holder.tvShojihao.setText(competiOrderInfoBean.getPhone());
        holder.tvSfz.setText(competiOrderInfoBean.getId_number());
    }

    /**
     * Filters by sex before setRad: with sex 1 or 2, only an entry of the same sex goes on, and
     * any other value skips the filter. A mismatch shows a toast and leaves the entry unchecked.
     */
    private void setSex(View v, DuiYuan competiOrderInfoBean, int position, MyViewHolder holder) {
        // 1 男 2 女 3不限
        Log.e("00001111", "sex" + sex);
        if (sex == 1 || sex == 2) {
            if (competiOrderInfoBean.getSex() == sex) {
                setRad(v, competiOrderInfoBean, position, holder);
            } else {
                MyToast.showToast("参赛人员性别不符");
                return;
            }
        } else {
            setRad(v, competiOrderInfoBean, position, holder);
        }
    }

    /**
     * Does the selecting: it notifies the listener, sets istrue and checks the box. When nianlist
     * has items, this happens only if the entry's birth string equals one of them; t stays 1 when
     * none matches, which shows the toast instead.
     */
    private void setRad(View v, DuiYuan competiOrderInfoBean, int position, MyViewHolder holder) {
        if (nianlist != null && nianlist.size() > 0) {
            int t = 1;
            for (int i = 0; i < nianlist.size(); i++) {
                if (competiOrderInfoBean.getBirth().equals(nianlist.get(i))) {
                    onItemClickListener.onClick(v, competiOrderInfoBean.getId());
                    competiOrderInfoBean.setIstrue(true);
                    holder.cbItem.setChecked(true);
                    t = 0;
                    break;
                }
            }
            if (t == 1) {
                MyToast.showToast("参赛人员年龄不符");
                return;
            }
        } else {
            onItemClickListener.onClick(v, competiOrderInfoBean.getId());
            competiOrderInfoBean.setIstrue(true);
            holder.cbItem.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the row views once per holder, so each bind only sets text and listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbItem;
        private TextView tvXingming;
        private TextView tvShojihao;
        private TextView tvSfz;
        private TextView tv_bianji;
        private TextView tvShanchu;

        public MyViewHolder(View itemView) {
            super(itemView);
            cbItem = (CheckBox) itemView.findViewById(R.id.cb_item);
            tvXingming = (TextView) itemView.findViewById(R.id.tv_xingming);
            tvShojihao = (TextView) itemView.findViewById(R.id.tv_shojihao);
            tvSfz = (TextView) itemView.findViewById(R.id.tv_sfz);
            tv_bianji = (TextView) itemView.findViewById(R.id.tv_bianji);
            tvShanchu = (TextView) itemView.findViewById(R.id.tv_shanchu);
        }
    }
}
