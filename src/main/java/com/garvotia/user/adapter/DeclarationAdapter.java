/*
 * Renders a form of declaration fields in a RecyclerView, one row per DeclarationItem, showing
 * only the block that matches the item's field type and storing the user's entry back into that
 * item's content. Text, number and textarea rows edit through an input dialog. Select rows use the
 * shared MyPopWindow, whose choice comes back through onListenerrili. Sex rows use a radio group,
 * while date, file and image taps are handed to the host through the onListener registered with
 * setListener. Because the adapter writes into the same DeclarationItem objects its caller passed
 * in, the caller can read the filled form straight from its own list; setListener must run before
 * any date, file or image row is tapped, as listener is called without a null check.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvotia.user.R;
import com.garvotia.user.bean.DeclarationItem;
import com.garvotia.user.bean.EventFieldList;
import com.garvotia.user.frame.InputTextMsgDialog;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides adapting the list, the class is the popup's selection callback, so one instance receives
 * the chosen option for whichever select row opened the popup last.
 */
public class DeclarationAdapter
        extends RecyclerView.Adapter<DeclarationAdapter.MyViewHolder> implements MyPopWindow.onListenertiaojian {


    private Context mContext;
    /**
     * Held by reference, so every setFiled_content call below changes the caller's own items.
     */
    private List<DeclarationItem> mList;
    //弹层标识
    private int mPosition = -1;
    //弹层选中值
    private TextView mTvSelect;
    /**
     * Mode value from the caller; only 1 and 6 change behaviour, locking the user_name, id_number
     * and phone text fields.
     */
    private int mCid;

    public DeclarationAdapter(Context context, List<DeclarationItem> list, int cid) {
        this.mContext = context;
        this.mList = list;
        this.mCid = cid;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_declaration, parent, false);

        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        final DeclarationItem user = mList.get(position);

        // Holders are recycled, so every block is hidden first and only the matching one is shown
        // again; otherwise a reused row could still show a block from its previous item. A field
        // type matched by no case leaves the row with all blocks hidden.
        holder.rl_input.setVisibility(View.GONE);
        holder.rl_sex.setVisibility(View.GONE);
        holder.rl_select.setVisibility(View.GONE);
        holder.rl_date.setVisibility(View.GONE);
        holder.rl_file.setVisibility(View.GONE);
        holder.rl_image.setVisibility(View.GONE);
        holder.rl_textarea.setVisibility(View.GONE);

        switch (user.getFiled_type()) {

            case "number":
            case "text":
                holder.rl_input.setVisibility(View.VISIBLE);
                holder.tv_input_title.setText(user.getFiled_name());

                if (user.getIs_must() == 1) {
                    holder.tv_input_must.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_input_must.setVisibility(View.GONE);
                }
                // Filled content shows in dark text; empty content shows a grey hint built from
                // the name, e.g. name 姓名 with empty content gives 请输入姓名 in #999999.
                if (!user.getFiled_content().equals("")) {
                    holder.tv_input.setText(user.getFiled_content());
                    holder.tv_input.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.tv_input.setText("请输入" + user.getFiled_name());
                    holder.tv_input.setTextColor(Color.parseColor("#999999"));
                }
                break;
            case "textarea":
                holder.rl_textarea.setVisibility(View.VISIBLE);
                holder.tv_textarea_title.setText(user.getFiled_name());
                if (user.getIs_must() == 1) {
                    holder.tv_textarea_must.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_textarea_must.setVisibility(View.GONE);
                }
                if (!user.getFiled_content().equals("")) {
                    holder.tv_textarea.setText(user.getFiled_content());
                    holder.tv_textarea.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.tv_textarea.setText("请输入" + user.getFiled_name());
                    holder.tv_textarea.setTextColor(Color.parseColor("#999999"));
                }
                break;
            case "select":
                holder.rl_select.setVisibility(View.VISIBLE);
                holder.tv_select_title.setText(user.getFiled_name());
                // Select and date rows show the content as is, with no hint text when it is empty.
                holder.tv_select.setText(user.getFiled_content());
                if (user.getIs_must() == 1) {
                    holder.tv_select_must.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_select_must.setVisibility(View.GONE);
                }

                break;

            case "sex":
                holder.rl_sex.setVisibility(View.VISIBLE);
                holder.tv_sex_title.setText(user.getFiled_name());
                if (user.getIs_must() == 1) {
                    holder.tv_sex_must.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_sex_must.setVisibility(View.GONE);
                }
                // The old listener is removed before the radios are set, so the setChecked calls
                // on a recycled holder cannot write 男 or 女 into the item that holder showed
                // before.
                holder.rg_sex.setOnCheckedChangeListener(null);
                // Any content other than 男, including an empty string, checks rb_2; the item
                // itself is not changed here, so empty content stays empty until the user changes
                // the choice.
                if (user.getFiled_content().equals("男")) {
                    holder.rb_1.setChecked(true);
                    holder.rb_2.setChecked(false);
                } else {
                    holder.rb_1.setChecked(false);
                    holder.rb_2.setChecked(true);
                }

                break;

            case "date":
                holder.rl_date.setVisibility(View.VISIBLE);
                holder.tv_date_title.setText(user.getFiled_name());
                holder.tv_date.setText(user.getFiled_content());
                if (user.getIs_must() == 1) {
                    holder.tv_date_must.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_date_must.setVisibility(View.GONE);
                }

                break;

            case "file":
                holder.rl_file.setVisibility(View.VISIBLE);
                holder.tv_file_title.setText(user.getFiled_name());
                if (user.getIs_must() == 1) {
                    holder.tv_file_must.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_file_must.setVisibility(View.GONE);
                }
                if (!user.getFiled_content().equals("")) {
                    // The icon is chosen by file extension: .doc and .docx give the word icon,
                    // .xlsx excel, .pdf pdf and .ppt ppt; for other endings or empty content no
                    // image is loaded.
                    if (user.getFiled_content().endsWith(".docx") || user.getFiled_content().endsWith(".doc")) {

                        Glide.with(mContext).load(R.mipmap.ic_word).into(holder.iv_file_tu);
                    } else if (user.getFiled_content().endsWith(".xlsx")) {

                        Glide.with(mContext).load(R.mipmap.ic_excel).into(holder.iv_file_tu);
                    } else if (user.getFiled_content().endsWith(".pdf")) {

                        Glide.with(mContext).load(R.mipmap.ic_pdf).into(holder.iv_file_tu);
                    } else if (user.getFiled_content().endsWith(".ppt")) {
                        Glide.with(mContext).load(R.mipmap.ic_ppt).into(holder.iv_file_tu);
                    }
                }

                break;
            case "image":
                holder.rl_image.setVisibility(View.VISIBLE);
                holder.tv_image_title.setText(user.getFiled_name());
                if (user.getIs_must() == 1) {
                    holder.tv_image_must.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_image_must.setVisibility(View.GONE);
                }

                // Content holds comma-separated image paths; empty pieces are dropped, so a,,b
                // gives [a, b] and empty content gives an empty list.
                String[] arr = user.getFiled_content().split(",");
                final List<String> imageList = new ArrayList<>();
                //多张图片
                for (String s : arr) {
                    if (!s.equals("")) {
                        imageList.add(s);
                    }
                }


                // xz is the image limit: is_more equal to 1 gives 1, any other value gives 9.
                int xz;
                if (user.getIs_more() == 1) {
                    xz = 1;
                } else {
                    xz = 9;
                }
                //未达上限时追加一个上传占位
                if (imageList.size() < xz) {
                    // An empty string stands for the add cell; convert skips loading for it.
                    // Example: limit 9 with 3 images gives 4 cells, and limit 1 with one image
                    // gives no add cell.
                    imageList.add("");
                }
                holder.recycler_image.setLayoutManager(new GridLayoutManager(mContext, 3));

                // A new grid adapter is built on every bind; each cell, image or add cell, reports
                // the outer row position and type image to the host, not which string was tapped.
                CommonAdapter<String> stringCommonAdapter = new CommonAdapter<String>(mContext, R.layout.item_upload_image, imageList) {
                    @Override
                    public void convert(ViewHolder holder, final String item) {
                        //点击事件
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.OnListener(position, user, "image");
                            }
                        });

                        // Here holder is the inner grid holder, which hides the outer row holder.
                        ImageView iv_image_tu = holder.getConvertView().findViewById(R.id.iv_image_tu);

                        if (!item.equals("")) {
                            // Loads the image with rounded corners of 8.
                            MyGlide.getInstance().setYuanJiaoString(mContext, item, 8, iv_image_tu);
                        }
                    }
                };

                // Lets the grid scroll with the outer list rather than on its own.
                holder.recycler_image.setNestedScrollingEnabled(false);
                holder.recycler_image.setAdapter(stringCommonAdapter);
                break;

        }

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Row taps dispatch by the same type string as binding; a type with no case does
                // nothing on tap.
                switch (user.getFiled_type()) {

                    case "number":
                    case "text":
                        //mCid为1或6时个人信息不能编辑
                        if ((mCid == 1 || mCid == 6) &&
                                (user.getFiled_value().equals("user_name") ||
                                        user.getFiled_value().equals("id_number") ||
                                        user.getFiled_value().equals("phone"))) {
                            MyToast.showToast("不可编辑");
                        } else {
                            // Other text and number fields, and all of them when mCid is neither 1
                            // nor 6, open the dialog; passing tv_input lets the dialog result
                            // update this row at once.
                            setTanchuang(position, user, holder.tv_input);
                        }

                        break;
                    case "textarea":
                        setTanchuang(position, user, holder.tv_textarea);
                        break;
                    case "select":
                        // Only one row and TextView are remembered, so a later select tap replaces
                        // them and onListenerrili writes into the most recent one.
                        mPosition = position;
                        mTvSelect = holder.tv_select;
                        List<EventFieldList.DataBean.ListBean.SonBean> son =
                                user.getSon();
                        ArrayList<String> list = new ArrayList<>();

                        // With a null or empty option list no popup opens, though mPosition and
                        // mTvSelect have already been set.
                        if (son != null && son.size() > 0) {
                            for (EventFieldList.DataBean.ListBean.SonBean sonBean : son) {

                                // Each option's field_name is what the popup shows and what is
                                // stored as the item's content once chosen.
                                list.add(sonBean.getField_name());
                            }

                            MyPopWindow.getInstance().PopTiaoJian(list, mContext);
                            // The adapter is registered as the popup's callback each time the
                            // popup is shown.
                            MyPopWindow.getInstance().onListenertiaojian(DeclarationAdapter.this);
                        }
                        break;
                    case "date":

                        // Date, file and image values are chosen by the host; the adapter only
                        // reports the row position, item and type string.
                        listener.OnListener(position, user, "date");
                        break;

                    case "file":

                        listener.OnListener(position, user, "file");
                        break;
                    case "image":

                        listener.OnListener(position, user, "image");
                        break;
                }

            }
        });


        //性别radiobutton切换
        holder.rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Writes the chosen sex into the item; the type is checked again so the write only
                // happens when the item at that position is a sex field.
                switch (checkedId) {

                    case R.id.rb_1:

                        if (mList.get(position).getFiled_type().equals("sex")) {
                            mList.get(position).setFiled_content("男");
                        }

                        break;
                    case R.id.rb_2:
                        if (mList.get(position).getFiled_type().equals("sex")) {

                            mList.get(position).setFiled_content("女");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both branches give mList.size(), so the count is simply the list size.
        return mList.size() != 0 ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        //矩形
        private RelativeLayout rl_input, rl_sex, rl_select, rl_file, rl_image;
        //单行标题
        private TextView tv_input_title, tv_input, tv_sex_title, tv_select_title, tv_select
                , tv_file_title, tv_image_title;
        //性别
        private RadioGroup rg_sex;
        private RadioButton rb_1, rb_2;
        //多图rv
        private RecyclerView recycler_image;

        //文件view
        private ImageView iv_file_tu;
        //必填
        private TextView tv_input_must, tv_sex_must, tv_select_must, tv_image_must, tv_file_must;

        //多行
        private RelativeLayout rl_textarea;
        private TextView tv_textarea_title, tv_textarea, tv_textarea_must;
        //日历
        private RelativeLayout rl_date;
        private TextView tv_date_title, tv_date, tv_date_must;

        /**
         * Every block's views are looked up once per holder, so binding only toggles visibility
         * and sets values.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            //矩形
            rl_input = itemView.findViewById(R.id.rl_input);
            rl_sex = itemView.findViewById(R.id.rl_sex);
            rl_select = itemView.findViewById(R.id.rl_select);
            rl_file = itemView.findViewById(R.id.rl_file);
            rl_image = itemView.findViewById(R.id.rl_image);
            //单行标题
            tv_input_title = itemView.findViewById(R.id.tv_input_title);
            tv_input = itemView.findViewById(R.id.tv_input);
            tv_sex_title = itemView.findViewById(R.id.tv_sex_title);
            tv_select_title = itemView.findViewById(R.id.tv_select_title);
            tv_select = itemView.findViewById(R.id.tv_select);
            tv_file_title = itemView.findViewById(R.id.tv_file_title);
            tv_image_title = itemView.findViewById(R.id.tv_image_title);
            //性别
            rg_sex = itemView.findViewById(R.id.rg_sex);
            rb_1 = itemView.findViewById(R.id.rb_1);
            rb_2 = itemView.findViewById(R.id.rb_2);
            //多图
            recycler_image = itemView.findViewById(R.id.recycler_image);
            //文件图标
            iv_file_tu = itemView.findViewById(R.id.iv_file_tu);
            //必填
            tv_input_must = itemView.findViewById(R.id.tv_input_must);
            tv_sex_must = itemView.findViewById(R.id.tv_sex_must);
            tv_select_must = itemView.findViewById(R.id.tv_select_must);
            tv_image_must = itemView.findViewById(R.id.tv_image_must);
            tv_file_must = itemView.findViewById(R.id.tv_file_must);

            //多行
            rl_textarea = itemView.findViewById(R.id.rl_textarea);
            tv_textarea_title = itemView.findViewById(R.id.tv_textarea_title);
            tv_textarea = itemView.findViewById(R.id.tv_textarea);
            tv_textarea_must = itemView.findViewById(R.id.tv_textarea_must);

            //日历
            rl_date = itemView.findViewById(R.id.rl_date);
            tv_date_title = itemView.findViewById(R.id.tv_date_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_date_must = itemView.findViewById(R.id.tv_date_must);
        }
    }

    //弹出输入框
    private void setTanchuang(final int post, final DeclarationItem ben, final TextView textView) {

        // Opens the input dialog prefilled with the current content and given the field type.
        InputTextMsgDialog dialog = new InputTextMsgDialog(mContext, R.style.dialog);
        dialog.setHints("请输入" + ben.getFiled_name());
        dialog.setTest(ben.getFiled_content());
        dialog.setType(ben.getFiled_type());

        dialog.show();
        // The listener is attached after show, before any text can be sent.
        dialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                //msg返回结果

                mList.get(post).setFiled_content(msg);
                // The text is saved even when empty; the TextView is updated directly instead of
                // notifying the adapter, with colours #434444 and #727273, while the next bind
                // uses #333333 and #999999.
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

    //弹层选择回调
    @Override
    public void onListenerrili(String string) {
        // -1 means no select row has been tapped yet, so a result arriving before then is ignored.
        if (mPosition != -1) {
            mList.get(mPosition).setFiled_content(string);
            mTvSelect.setText(string);
        }
    }

    //图片、文件、日历 回调
    private onListener listener;

    public interface onListener {

        /**
         * position is the row's bind position, item its DeclarationItem, and type one of date,
         * file or image.
         */
        void OnListener(int position, DeclarationItem item, String type);
    }


    /**
     * Replaces any listener set before.
     */
    public void setListener(onListener listener) {
        this.listener = listener;
    }
}
