/*
 * Renders a form of typed fields as a RecyclerView list and writes edits back into the shared
 * InformationItem list. Every row inflates one layout that holds five sections: input, sex,
 * select, file and image. Binding hides all five and shows the one matching getFiled_type, and the
 * row click then acts on that same type. Text edits go through a dialog and sex choices through
 * the radio group, and both write getFiled_content directly. Select rows open the shared
 * MyPopWindow, which calls back onListenerrili with the row remembered in mPosition and mTvSelect.
 * File and image clicks, and project_name2 and level2 selections, are passed to the outer
 * onListener.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvotia.user.R;
import com.garvotia.user.bean.InformationItem;
import com.garvotia.user.bean.RatingFieldList;
import com.garvotia.user.frame.InputTextMsgDialog;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is itself the popup's condition listener, so only one remembered select row at a
 * time can receive a picked value.
 */
public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.MyViewHolder> implements MyPopWindow.onListenertiaojian {
    private Context mContext;
    private List<InformationItem> list;
    /**
     * Only compared with 1, to choose which toast explains why name, id_number and phone rows
     * cannot be edited here.
     */
    private int mCid = 0;
    /**
     * Set together with mPosition when a select row is clicked, so the popup callback can update
     * that row's text without a rebind.
     */
    private TextView mTvSelect;
    /**
     * -1 means no select row has been clicked yet, and onListenerrili ignores callbacks until
     * then. After that, callbacks keep going to the last clicked select row.
     */
    private int mPosition = -1;

    public InformationAdapter(Context context, List<InformationItem> list, int cid) {
        this.mContext = context;
        this.list = list;
        this.mCid = cid;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the row itself while the parent's layout
        // params still apply.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_information, parent, false);
        return new MyViewHolder(inflate);
    }

    //根据mPosition是否为-1判断返回
    @Override
    public void onListenerrili(final String caline) {
        // Writes the picked string into the remembered item and its visible text. The outer
        // listener is notified only when the field value is project_name2 or level2, with that
        // value passed as the type. Other select fields are updated silently.
        if (mPosition != -1) {
            list.get(mPosition).setFiled_content(caline);
            mTvSelect.setText(caline);
            if (list.get(mPosition).getFiled_value().equals("project_name2")) {
                listener.OnListener(mPosition, list.get(mPosition), "project_name2");
            } else if (list.get(mPosition).getFiled_value().equals("level2")) {
                listener.OnListener(mPosition, list.get(mPosition), "level2");
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        // position and informationItem are captured by the listeners set below, so those listeners
        // act on the item as it was at this bind.
        final InformationItem informationItem = list.get(position);

        // Holders are recycled across field types, so all five sections are hidden first. Without
        // this, a reused row could keep showing the section of the item it held before. A type not
        // matched below leaves every section hidden.
        myViewHolder.rl_input.setVisibility(View.GONE);
        myViewHolder.rl_sex.setVisibility(View.GONE);
        myViewHolder.rl_select.setVisibility(View.GONE);
        myViewHolder.rl_file.setVisibility(View.GONE);
        myViewHolder.rl_image.setVisibility(View.GONE);

        switch (informationItem.getFiled_type()) {
            case "number"://数字输入
            case "text"://文本输入
            case "textarea"://多行文本输入
                myViewHolder.rl_input.setVisibility(View.VISIBLE);

                myViewHolder.tv_input_title.setText(informationItem.getFiled_name());
                // is_must equal to 1 shows the required marker; any other value hides it. The same
                // rule repeats for each section.
                if (informationItem.getIs_must() == 1) {
                    myViewHolder.tv_input_must.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.tv_input_must.setVisibility(View.GONE);
                }
                // Empty content shows a grey prompt made of "请输入" plus the field name. Otherwise
                // the stored content is shown in dark text.
                if (!informationItem.getFiled_content().equals("")) {
                    myViewHolder.tv_input.setText(informationItem.getFiled_content());
                    myViewHolder.tv_input.setTextColor(Color.parseColor("#333333"));
                } else {
                    myViewHolder.tv_input.setText("请输入" + informationItem.getFiled_name());
                    myViewHolder.tv_input.setTextColor(Color.parseColor("#999999"));
                }
                break;
            case "sex"://性别
                myViewHolder.rl_sex.setVisibility(View.VISIBLE);
                myViewHolder.tv_sex_title.setText(informationItem.getFiled_name());
                if (informationItem.getIs_must() == 1) {
                    myViewHolder.tv_sex_must.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.tv_sex_must.setVisibility(View.GONE);
                }
                // The old checked-change listener is removed before the buttons are set. Otherwise
                // these programmatic setChecked calls would fire a listener from an earlier bind
                // of this holder. A new listener is attached at the end of binding.
                myViewHolder.rg_sex.setOnCheckedChangeListener(null);
                // Only "男" checks rb_1. Any other content, including empty, checks rb_2 in the
                // view without changing the stored content.
                if (informationItem.getFiled_content().equals("男")) {
                    myViewHolder.rb_1.setChecked(true);
                    myViewHolder.rb_2.setChecked(false);
                } else {
                    myViewHolder.rb_1.setChecked(false);
                    myViewHolder.rb_2.setChecked(true);
                }
                break;
            case "select"://下拉选
                myViewHolder.rl_select.setVisibility(View.VISIBLE);
                myViewHolder.tv_select_title.setText(informationItem.getFiled_name());
                myViewHolder.tv_select.setText(informationItem.getFiled_content());
                if (informationItem.getIs_must() == 1) {
                    myViewHolder.tv_select_must.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.tv_select_must.setVisibility(View.GONE);
                }
                break;
            case "file"://文件
                myViewHolder.rl_file.setVisibility(View.VISIBLE);
                myViewHolder.tv_file_title.setText(informationItem.getFiled_name());
                if (informationItem.getIs_must() == 1) {
                    myViewHolder.tv_file_must.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.tv_file_must.setVisibility(View.GONE);
                }
                // The extension is checked in order: .docx or .doc gives the Word icon, then
                // .xlsx, .pdf and .ppt. Empty content or any other extension leaves iv_file_tu
                // untouched by this bind.
                if (!informationItem.getFiled_content().equals("")) {
                    if (   informationItem.getFiled_content().endsWith(".docx")||informationItem.getFiled_content().endsWith(".doc")) {
                        Glide.with(mContext).load(R.mipmap.ic_word).into(myViewHolder.iv_file_tu);
                    } else if (informationItem.getFiled_content().endsWith(".xlsx")) {
                        Glide.with(mContext).load(R.mipmap.ic_excel).into(myViewHolder.iv_file_tu);
                    } else if (informationItem.getFiled_content().endsWith(".pdf")) {
                        Glide.with(mContext).load(R.mipmap.ic_pdf).into(myViewHolder.iv_file_tu);
                    } else if (informationItem.getFiled_content().endsWith(".ppt")) {
                        Glide.with(mContext).load(R.mipmap.ic_ppt).into(myViewHolder.iv_file_tu);
                    }
                }
                break;
            case "image"://图片
                myViewHolder.rl_image.setVisibility(View.VISIBLE);
                myViewHolder.tv_image_title.setText(informationItem.getFiled_name());
                if (informationItem.getIs_must() == 1) {
                    myViewHolder.tv_image_must.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.tv_image_must.setVisibility(View.GONE);
                }

                // Content is a comma-separated list of image paths, and empty pieces are dropped.
                // For example, "a.jpg,,b.jpg" gives two entries and "" gives none.
                String[] split = informationItem.getFiled_content().split(",");
                ArrayList<String> strings = new ArrayList<>();
                for (String s : split) {
                    if (!s.equals("")) {
                        strings.add(s);
                    }
                }

                // The limit is one image when is_more equals 1, and nine otherwise.
                int maxCount = 9;
                if (informationItem.getIs_more() == 1) {
                    maxCount = 1;
                }

                //判断当前多少张图片显示一个放加号的图片
                if (strings.size() < maxCount) {
                    // While the count is below the limit, an empty string is appended as the add
                    // cell. For example, two images with a limit of 9 give three cells. One image
                    // with a limit of 1 gives one cell and no add cell.
                    strings.add("");
                }

                // A fresh three-column grid and inner adapter are built on every bind, so the grid
                // always matches the current content.
                myViewHolder.recycler_image.setLayoutManager(new GridLayoutManager(mContext, 3));
                // Every cell, whether an image or the add cell, reports the outer row position and
                // item with type "image". It does not report which cell was tapped.
                CommonAdapter Oadapter = new CommonAdapter<String>(mContext, R.layout.item_upload_image, strings) {
                    @Override
                    public void convert(ViewHolder holder, String s) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.OnListener(position, informationItem, "image");
                            }
                        });
                        ImageView ivImageTu = holder.getConvertView().findViewById(R.id.iv_image_tu);
                        // The add cell loads nothing and keeps the layout's own image. Real paths
                        // load with a corner radius of 8.
                        if (!s.equals("")) {
                            MyGlide.getInstance().setYuanJiaoString(mContext, s, 8, ivImageTu);
                        }
                    }
                };
                // With nested scrolling off, the grid moves with the outer list instead of
                // scrolling on its own.
                myViewHolder.recycler_image.setNestedScrollingEnabled(false);
                myViewHolder.recycler_image.setAdapter(Oadapter);
                break;
        }

        // The row click dispatches on the same field type used for binding.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (informationItem.getFiled_type()) {
                    case "number"://数字输入
                    case "text"://文本输入
                    case "textarea"://多行文本输入
                        // name, id_number and phone rows cannot be edited here and only show a
                        // toast. mCid 1 gets one message and any other value gets the other.
                        if (informationItem.getFiled_value().equals("name") || informationItem.getFiled_value().equals("id_number") || informationItem.getFiled_value().equals("phone")) {
                            if (mCid == 1) {
                                MyToast.showToast("请使用一键添加新增或修改");
                            } else {//此项目仅限本人申报
                                MyToast.showToast("此项目仅限定本人申报");
                            }
                        } else {
                            // This holder's tv_input is passed in so the dialog result can update
                            // the visible row directly.
                            setTanchuang(position, informationItem, myViewHolder.tv_input);
                        }
                        break;
                    case "sex"://性别
                        // Sex rows change only through the radio group listener.
                        break;
                    case "select"://下拉选
                        // Remembered before any popup opens, because the chosen value arrives
                        // later through onListenerrili. These are set even when there are no
                        // options and no popup opens.
                        mPosition = position;
                        mTvSelect = myViewHolder.tv_select;
                        List<RatingFieldList.DataBean.ListBean.SonBean> sonBeanList = informationItem.getSon();
                        ArrayList<String> strings = new ArrayList<>();
                        // With no son options, level2 and staff_name2 rows show which earlier
                        // choice is missing. Any other field does nothing.
                        if (sonBeanList == null || sonBeanList.size() <= 0) {
                            if (informationItem.getFiled_value().equals("level2")) {
                                MyToast.showToast("请先选择项目");
                            } else if (informationItem.getFiled_value().equals("staff_name2")) {
                                MyToast.showToast("请先选择项目和等级");
                            }
                        } else {
                            for (RatingFieldList.DataBean.ListBean.SonBean listBean : sonBeanList) {
                                strings.add(listBean.getField_name());
                            }
                            // Options are the son field names in list order. After opening the
                            // popup, the adapter registers itself as its listener.
                            MyPopWindow.getInstance().PopTiaoJian(strings, mContext);
                            MyPopWindow.getInstance().onListenertiaojian(InformationAdapter.this);
                        }
                        break;
                    case "file"://文件
                        // File and image rows leave handling to the outer listener, which is
                        // called with no null check.
                        listener.OnListener(position, informationItem, "file");
                        break;
                    case "image"://图片
                        listener.OnListener(position, informationItem, "image");
                        break;
                }
            }
        });

        //性别
        myViewHolder.rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // This listener is attached to every row, but content changes only when the row's
                // type is sex. rb_1 maps to "男" and rb_2 to "女", and the item is looked up in the
                // list at the time of the check change.
                switch (i) {
                    case R.id.rb_1:
                        if (list.get(position).getFiled_type().equals("sex")) {
                            list.get(position).setFiled_content("男");
                        }
                        break;
                    case R.id.rb_2:
                        if (list.get(position).getFiled_type().equals("sex")) {
                            list.get(position).setFiled_content("女");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns list.size() in either branch, so an empty list gives zero rows.
        if (list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }

    }

    /**
     * Holds the views of all five sections, since every row inflates the same item_information
     * layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_input;
        private RelativeLayout rl_sex;
        private RelativeLayout rl_select;
        private RelativeLayout rl_file;
        private RelativeLayout rl_image;

        private TextView tv_input_title;
        private TextView tv_sex_title;
        private TextView tv_select_title;
        private TextView tv_file_title;
        private TextView tv_image_title;

        private TextView tv_input;
        private TextView tv_select;
        private RadioGroup rg_sex;
        private RadioButton rb_1;
        private RadioButton rb_2;

        private RecyclerView recycler_image;
        private ImageView iv_file_tu;

        private TextView tv_input_must;//当前项是否必填
        private TextView tv_sex_must;//当前项是否必填
        private TextView tv_select_must;//当前项是否必填
        private TextView tv_image_must;//当前项是否必填
        private TextView tv_file_must;//当前项是否必填

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_input = itemView.findViewById(R.id.rl_input);
            rl_sex = itemView.findViewById(R.id.rl_sex);
            rl_select = itemView.findViewById(R.id.rl_select);
            rl_file = itemView.findViewById(R.id.rl_file);
            rl_image = itemView.findViewById(R.id.rl_image);

            tv_input_title = itemView.findViewById(R.id.tv_input_title);
            tv_input = itemView.findViewById(R.id.tv_input);
            tv_sex_title = itemView.findViewById(R.id.tv_sex_title);
            tv_select_title = itemView.findViewById(R.id.tv_select_title);
            tv_select = itemView.findViewById(R.id.tv_select);
            tv_file_title = itemView.findViewById(R.id.tv_file_title);
            tv_image_title = itemView.findViewById(R.id.tv_image_title);

            rg_sex = itemView.findViewById(R.id.rg_sex);
            rb_1 = itemView.findViewById(R.id.rb_1);
            rb_2 = itemView.findViewById(R.id.rb_2);

            recycler_image = itemView.findViewById(R.id.recycler_image);
            iv_file_tu = itemView.findViewById(R.id.iv_file_tu);

            tv_input_must = itemView.findViewById(R.id.tv_input_must);
            tv_sex_must = itemView.findViewById(R.id.tv_sex_must);
            tv_select_must = itemView.findViewById(R.id.tv_select_must);
            tv_image_must = itemView.findViewById(R.id.tv_image_must);
            tv_file_must = itemView.findViewById(R.id.tv_file_must);
        }
    }


    //文件，图片点击事件
    public interface onListener {
        /**
         * type is one of "file", "image", "project_name2" or "level2", which are the four values
         * this adapter sends.
         */
        void OnListener(int position, InformationItem informationItem, String type);
    }

    private onListener listener;

    /**
     * Must be called before any file or image click and before any project_name2 or level2
     * selection, because those paths call the listener directly.
     */
    public void setListener(onListener listener) {
        this.listener = listener;
    }

    private void setTanchuang(final int post, final InformationItem ben, final TextView textView) {
        // The dialog is prefilled with the current content, a prompt built from the field name,
        // and the field type.
        final InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(mContext, R.style.dialog);
        inputTextMsgDialog.setHints("请输入" + ben.getFiled_name());
        inputTextMsgDialog.setTest(ben.getFiled_content());
        inputTextMsgDialog.setType(ben.getFiled_type());
        inputTextMsgDialog.show();
        inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                // The result is stored in the list first, even when empty, so a later rebind shows
                // it. Empty text restores the grey prompt in the row.
                list.get(post).setFiled_content(msg);
                if (msg.length() > 0) {
                    textView.setText(msg);
                    textView.setTextColor(Color.parseColor("#434444"));
                } else {
                    textView.setText("请输入" + ben.getFiled_name());
                    textView.setTextColor(Color.parseColor("#727273"));
                }
            }

            @Override
            public void dismiss() {
            }
        });
    }
}
