/*
 * Renders a form of Relation entries and keeps each entered value in the entry itself through
 * setNeirong, so the list given to the constructor holds the form state. Each row shows one
 * section picked by the entry's input type. A tap opens a text dialog (setTanchuang) or a picker
 * built from the entry's son options, or passes file rows to the registered onListener. The fields
 * post and textView carry the tapped row and its target view from the tap to the dialog or picker
 * callback. The code row requests an SMS for the phone number held in the row above it, and on
 * success counts down on the send label for 60 seconds.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.bean.Field;
import com.garvotia.user.bean.GetSms;
import com.garvotia.user.bean.Relation;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.InputTextMsgDialog;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

public class SaiShiFuYongAdapter extends RecyclerView.Adapter<SaiShiFuYongAdapter.MyViewHolder> implements MyPopWindow.onListenertiaojian, ICommonView {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list, changed in place as the user edits values.
     */
    private List<Relation> imgIds = new ArrayList<>();
    private onListener listener;
    /**
     * The view that the next dialog or picker result is written to, set by the most recent tap.
     */
    private TextView textView;
    /**
     * Index of the most recently tapped row. onListenerrili and huoqu read it, so it must be set
     * before the picker opens or the SMS request runs.
     */
    private int post;
    /**
     * A non-empty value turns on the lock on the nine identity text fields in the click handlers.
     */
    private String type;
    /**
     * Request parameters, cleared and rebuilt for each SMS request.
     */
    private List<Rong> yanshuzhi = new ArrayList<>();
    private CommonPresenter mPresenter = new CommonPresenter();
    /**
     * The send label that onSuccess counts down on.
     */
    private TextView huoqu;
   public SaiShiFuYongAdapter(Context mContext, List<Relation> photosInfos,String type) {
        this.mContext = mContext;
        this.imgIds = photosInfos;
        this.type=type;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.saishixinxi_item, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // A recycled holder keeps whatever it last showed, so all six sections are hidden before
        // the matching one is shown. An input type outside the handled ones leaves the row blank.
        holder.rl_shuru.setVisibility(View.GONE);
        holder.rl_xuanze.setVisibility(View.GONE);
        holder.rl_file.setVisibility(View.GONE);
        holder.rl_shuruduo.setVisibility(View.GONE);
        holder.rl_sex.setVisibility(View.GONE);
        holder.rl_code.setVisibility(View.GONE);
       //text,number,select,textarea,file,radio,code
        final Relation bean = imgIds.get(position);
        // Lets a long value scroll inside tv_shuru instead of being cut off.
        holder.tv_shuru.setMovementMethod(ScrollingMovementMethod.getInstance());
        Log.e("pushpushpushpushpush",bean.getInput_type());
        // equals and length are called directly, so getInput_type() and getNeirong() must not be
        // null for any entry.
        if (bean.getInput_type().equals("text")||bean.getInput_type().equals("number")) {
            holder.tv_title.setText(bean.getSign_name_chinese());
            // A non-empty value is shown in dark text. An empty one shows the prompt prefix plus
            // the entry's Chinese name in grey.
            if (bean.getNeirong().length() > 0) {
                holder.tv_shuru.setTextColor(Color.parseColor("#333333"));
                holder.tv_shuru.setText(bean.getNeirong());
            }else{
                holder.tv_shuru.setTextColor(Color.parseColor("#999999"));
                holder.tv_shuru.setText("请输入" + bean.getSign_name_chinese());
            }
            holder.rl_shuru.setVisibility(View.VISIBLE);
        } else if (bean.getInput_type().equals("select")) {
            holder.tv_title5.setText(bean.getSign_name_chinese());
           holder.tv_selete.setText(bean.getNeirong());
            if (bean.getNeirong().length() > 0) {
                holder.tv_shuru.setText(bean.getNeirong());
            }
            holder.rl_xuanze.setVisibility(View.VISIBLE);
        } else if (bean.getInput_type().equals("file")) {
            holder.tv_title3.setText(bean.getSign_name_chinese());
            // Loads the image with corner radius 8. An empty value clears the drawable, so a
            // recycled row does not show the previous row's image.
            if (bean.getNeirong().length() > 0) {
                MyGlide.getInstance().setYuanJiaoString(mContext, bean.getNeirong(), 8, holder.iv_tu);
            } else {
                holder.iv_tu.setImageDrawable(null);
            }
            holder.rl_file.setVisibility(View.VISIBLE);
        } else if (bean.getInput_type().equals("textarea")) {
            holder.tv_title4.setText(bean.getSign_name_chinese());
            if (bean.getNeirong().length() > 0) {
                holder.tv_maxshuru.setText(bean.getNeirong());

            } else {
                holder.tv_maxshuru.setText("");
            }
            holder.rl_shuruduo.setVisibility(View.VISIBLE);
        } else if (bean.getInput_type().equals("radio")) {
            holder.tv_title1.setText(bean.getSign_name_chinese());
            // Removing the old listener first keeps the setChecked calls below from firing a
            // listener from an earlier bind, which would write into the row that listener
            // captured.
            holder.rg_sex.setOnCheckedChangeListener(null);
            // "2" checks rb_2 and any other value checks rb_1. The listener below stores "1" or
            // "2" on change.
            if (bean.getNeirong().equals("2")) {
                holder.rb_2.setChecked(true);
            } else {
                holder.rb_1.setChecked(true);
            }
            holder.rl_sex.setVisibility(View.VISIBLE);
        }else if(bean.getInput_type().equals("code")){
            holder.rl_code.setVisibility(View.VISIBLE);
        }

        // tv_shuru and the whole row dispatch taps the same way. The index is read from the holder
        // at click time, and post and textView are set before the dialog or picker opens, because
        // its callback writes to both.
        holder.tv_shuru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int post = holder.getPosition();
                Relation relation = imgIds.get(post);
                SaiShiFuYongAdapter.this.post = post;
                if (relation.getInput_type().equals("text")) {
                    // Only when type is non-empty: text rows whose English name is one of the nine
                    // name, id number or phone keys for the person, coach or leader show a toast
                    // and return without opening the dialog.
                    if(!type.equals("")){
                        if(relation.getSign_name_english().equals("name")
                        ||relation.getSign_name_english().equals("id_number")
                        ||relation.getSign_name_english().equals("phone")
                        ||relation.getSign_name_english().equals("coach_name")
                        ||relation.getSign_name_english().equals("coach_id_number")
                        ||relation.getSign_name_english().equals("coach_phone")
                        ||relation.getSign_name_english().equals("leader_name")
                        ||relation.getSign_name_english().equals("leader_id_number")
                        ||relation.getSign_name_english().equals("leader_phone")){
                            MyToast.showToast("请使用一键添加新增或修改");
                            return;
                        }
                    }
                    textView = holder.tv_shuru;
                    setTanchuang(SaiShiFuYongAdapter.this.post, relation);
                } else if (relation.getInput_type().equals("number")) {
                    textView = holder.tv_shuru;
                    setTanchuang(SaiShiFuYongAdapter.this.post, relation);
                } else if (relation.getInput_type().equals("select")) {
                    textView = holder.tv_selete;
                    List<Field.DataBean.SonBean> son = relation.getSon();
                    List<String> stringList=new ArrayList<>();
                    // The picker opens only when son has entries. Its labels are the input names
                    // in son order, and the choice comes back through onListenerrili into
                    // tv_selete.
                    if (son != null && son.size() > 0) {
                        for (int i = 0; i < son.size(); i++) {
                            stringList.add(son.get(i).getInput_name());
                        }

                        MyPopWindow.getInstance().PopTiaoJian(stringList, mContext);
                        MyPopWindow.getInstance().onListenertiaojian(SaiShiFuYongAdapter.this);
                    }
                } else if (relation.getInput_type().equals("file")) {
                    // File rows are only handed to the caller with the tag "file". setListener
                    // must have been called before such a row is tapped.
                    listener.OnListener(SaiShiFuYongAdapter.this.post, relation, "file");
                }else if(relation.getInput_type().equals("textarea")){
                    textView = holder.tv_maxshuru;
                    setTanchuang(SaiShiFuYongAdapter.this.post, relation);
                }
            }
        });

        // Same dispatch as the tv_shuru listener, so a tap anywhere on the row behaves like a tap
        // on the input text.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 获取当前条目的索引,根据类型进行操作
                int post = holder.getPosition();
                Relation relation = imgIds.get(post);
                SaiShiFuYongAdapter.this.post = post;
                if (relation.getInput_type().equals("text")) {
                    if(!type.equals("")){
                        if(relation.getSign_name_english().equals("name")
                                ||relation.getSign_name_english().equals("id_number")
                                ||relation.getSign_name_english().equals("phone")
                                ||relation.getSign_name_english().equals("coach_name")
                                ||relation.getSign_name_english().equals("coach_id_number")
                                ||relation.getSign_name_english().equals("coach_phone")
                                ||relation.getSign_name_english().equals("leader_name")
                                ||relation.getSign_name_english().equals("leader_id_number")
                                ||relation.getSign_name_english().equals("leader_phone")){
                            MyToast.showToast("请使用一键添加新增或修改");
                            return;
                        }
                    }
                    textView = holder.tv_shuru;
                    setTanchuang(SaiShiFuYongAdapter.this.post, relation);
                } else if (relation.getInput_type().equals("number")) {
                    textView = holder.tv_shuru;
                    setTanchuang(SaiShiFuYongAdapter.this.post, relation);
                } else if (relation.getInput_type().equals("select")) {
                    textView = holder.tv_selete;
                    List<Field.DataBean.SonBean> son = relation.getSon();
                    List<String> stringList=new ArrayList<>();
                    if (son != null && son.size() > 0) {
                        for(int i=0;i<son.size();i++){
                            stringList.add(son.get(i).getInput_name());
                        }
                        MyPopWindow.getInstance().PopTiaoJian(stringList, mContext);
                        MyPopWindow.getInstance().onListenertiaojian(SaiShiFuYongAdapter.this);
                    }
                } else if (relation.getInput_type().equals("file")) {
                    listener.OnListener(SaiShiFuYongAdapter.this.post, relation, "file");
                }else if(relation.getInput_type().equals("textarea")){
                    textView = holder.tv_maxshuru;
                    setTanchuang(SaiShiFuYongAdapter.this.post, relation);
                }
            }
        });

        // Stores "1" for rb_1 and "2" for rb_2, only while the row at the bound position is still
        // a radio entry.
        holder.rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        if (imgIds.get(position).getInput_type().equals("radio")) {
                            imgIds.get(position).setNeirong("1");
                        }
                        break;
                    case R.id.rb_2:

                        if (imgIds.get(position).getInput_type().equals("radio")) {
                            imgIds.get(position).setNeirong("2");
                        }
                        break;
                }

            }
        });

        //获取验证码
        holder.tv_fasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the code row's index so huoqu can read the phone number from the row
                // above it.
                post=position;
                huoqu=holder.tv_fasong;
                huoqu(true,holder.tv_fasong);
            }
        });

        // Opens the input dialog for the code row itself, with the result written into
        // rd_yanzhengma.
        holder.rd_yanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView = holder.rd_yanzhengma;
                post=position;
                setTanchuang(post, bean);
            }
        });
    }

    /**
     * Works only while the label shows its idle text, so taps during a countdown are ignored. The
     * phone number is taken from row post-1, and the row must be at least at index 1. A value of
     * any length other than exactly 11 characters only shows a toast. With true it sends phone and
     * type "2" through the presenter, and the result arrives in onSuccess. With false it starts
     * the countdown at once.
     */
    private void huoqu(boolean huoquyanzhengma,TextView guanbi){
        if (guanbi.getText().toString().equals("获取验证码")) {
            if(imgIds.get(post-1).getNeirong().length()==11) {
                if (huoquyanzhengma) {
                    yanshuzhi.clear();
                    yanshuzhi.add(new Rong("phone", imgIds.get(post-1).getNeirong()));
                    yanshuzhi.add(new Rong("type", "2"));
                    mPresenter.bind(this, new TestModel());
                    mPresenter.getData(ApiConfig.getSms, yanshuzhi);
                } else {
                    // Runs 60000 ms and ticks every 1000 ms, showing whole seconds by integer
                    // division; 59999/1000 shows 59. onFinish puts back the idle text, which lets
                    // huoqu run again.
                    CountDownTimer time = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            guanbi.setText(millisUntilFinished / 1000 + " 秒");
                        }

                        @Override
                        public void onFinish() {
                            guanbi.setText("获取验证码");
                        }
                    };
                    time.start();
                }
            }else{
                MyToast.showToast("请输入正确的手机号");
            }
        }
    }
    /**
     * Seeds the dialog with the prompt, the entry's current value and its input type. On send, the
     * text is stored in the entry at the post given here and written to textView, which is read
     * when the text is sent. Empty text puts the grey prompt back.
     */
    private void setTanchuang(final int post, final Relation ben) {
        InputTextMsgDialog tan = new InputTextMsgDialog(mContext, R.style.dialog);
        tan.setHints("请输入" + ben.getSign_name_chinese());
        tan.setTest(ben.getNeirong());
        tan.setType(ben.getInput_type());
        tan.show();
        // 监听文本框内容
        tan.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                imgIds.get(post).setNeirong(msg);
                if(msg.length()>0){
                    textView.setText(msg);
                    textView.setTextColor(Color.parseColor("#434444"));
                }else{
                    textView.setText("请输入" + ben.getSign_name_chinese());
                    textView.setTextColor(Color.parseColor("#727273"));
                }
            }

            @Override
            public void dismiss() {
            }
        });
        tan.setType(ben.getInput_type());
    }

    @Override
    public int getItemCount() {
        return imgIds.size();
    }

    /**
     * Picker callback. It writes the chosen label into the entry at post and into textView, and
     * both were set by the select tap that opened the picker.
     */
    @Override
    public void onListenerrili(String s) {
        imgIds.get(post).setNeirong(s);
        textView.setText(s);
    }

    /**
     * Handles only the getSms result. A code of 200 starts the same 60-second countdown on the
     * stored send label, and the returned message is shown as a toast whatever the code.
     */
    @Override
    public void onSuccess(int type, Object obj) {
        if(type==ApiConfig.getSms){
            GetSms bean = (GetSms) obj;
            if(bean.getCode()==200) {
                CountDownTimer time = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        huoqu.setText(millisUntilFinished / 1000 + " 秒");
                    }

                    @Override
                    public void onFinish() {
                        huoqu.setText("获取验证码");
                    }
                };
                time.start();
            }
            MyToast.showToast(bean.getMsg());
        }
    }

    /**
     * On failure nothing changes, and the label keeps its idle text, so the button can be tapped
     * again.
     */
    @Override
    public void onFailed(int type, Throwable error) {

    }


    /**
     * Every row inflates the same layout holding all six sections, and onBindViewHolder picks
     * which one is visible.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_shuru,rl_code, rl_xuanze, rl_file, rl_shuruduo, rl_sex;
        TextView tv_shuru,tv_fasong, tv_selete, tv_title, tv_title1, tv_title2, tv_title3, tv_title4, tv_title5,rd_yanzhengma,tv_maxshuru;
        ImageView iv_tu;
        RadioGroup rg_sex;
        RadioButton rb_1, rb_2;

        public MyViewHolder(View view) {
            super(view);
            tv_shuru = view.findViewById(R.id.tv_shuru);
            tv_selete = view.findViewById(R.id.tv_selete);
            tv_title = view.findViewById(R.id.tv_title);
            tv_title1 = view.findViewById(R.id.tv_title1);
            tv_title2 = view.findViewById(R.id.tv_title2);
            tv_title3 = view.findViewById(R.id.tv_title3);
            tv_title4 = view.findViewById(R.id.tv_title4);
            tv_title5 = view.findViewById(R.id.tv_title5);
            rd_yanzhengma = view.findViewById(R.id.rd_yanzhengma);
            tv_maxshuru = view.findViewById(R.id.tv_maxshuru);
            iv_tu = view.findViewById(R.id.iv_tu);
            rb_1 = view.findViewById(R.id.rb_1);
            rb_2 = view.findViewById(R.id.rb_2);
            rl_shuru = view.findViewById(R.id.rl_shuru);
            rl_sex = view.findViewById(R.id.rl_sex);
            rl_file = view.findViewById(R.id.rl_file);
            rl_shuruduo = view.findViewById(R.id.rl_shuruduo);
            rl_xuanze = view.findViewById(R.id.rl_xuanze);
            rl_code = view.findViewById(R.id.rl_code);
            tv_fasong = view.findViewById(R.id.tv_fasong);
            rg_sex = view.findViewById(R.id.rg_sex);

        }
    }

    public void setListener(onListener l) {
        listener = l;
    }

    /**
     * Receives the row index, its entry and the tag "file" when a file row is tapped.
     */
    public interface onListener {
        void OnListener(int post, Relation ben, String type);
    }

}
