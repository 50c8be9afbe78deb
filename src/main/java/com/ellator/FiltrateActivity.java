/*
 * Lets the user choose a filter for TransactionRecordActivity and returns it as the activity
 * result. Tapping img_type switches type between 1 and 2 and shows the matching select1 or select2
 * group. In one mode two NumberPickers set a year-month text in tv_time. In the other, rb_1 and
 * rb_2 hold the start and end dates, and the DatePicker writes into whichever button index marks
 * as checked. Finish returns the values of both modes together with type, and the receiver decides
 * which to use.
 */
package com.ellator;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import anet.channel.util.Utils;

import com.umeng.message.PushAgent;
import com.ellator.base.BaseApplication;

import java.util.Calendar;

public class FiltrateActivity extends AppCompatActivity {

    private ImageView img_back;
    private ImageView img_type;
    private TextView tv_finish;
    private View select1,select2;
    private DatePicker datePicker;
    private TextView tv_time;
    private NumberPicker numberPicker1,numberPicker2;
    private ImageView img_delete1,img_delete2;
    private RadioGroup radioGroup;
    private RadioButton rb_1,rb_2;
    private View view1, view2;
    /**
     * Which range end (1 = rb_1, 2 = rb_2) the DatePicker writes into; set by the radio group
     * listener.
     */
    private int index;
    private int type = 1;//type为1是选择日期，为2是日期范围

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtrate);
        BaseApplication.instance.addActivity(this);
        PushAgent.getInstance(Utils.context).onAppStart();
        img_back = (ImageView) findViewById(R.id.img_back);
        img_type = (ImageView) findViewById(R.id.img_type);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        select1 = findViewById(R.id.select1);
        select2 = findViewById(R.id.select2);
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        tv_time = (TextView) findViewById(R.id.tv_time);
        numberPicker1 = (NumberPicker) findViewById(R.id.numberPicker1);
        numberPicker2 = (NumberPicker) findViewById(R.id.numberPicker2);
        img_delete1 = (ImageView) findViewById(R.id.img_delete1);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rb_1 = (RadioButton) findViewById(R.id.rb_1);
        rb_2 = (RadioButton) findViewById(R.id.rb_2);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        img_delete2 = (ImageView) findViewById(R.id.img_delete2);
        img_delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the year-month text, so "daytime" is returned empty unless a picker
                // is moved again.
                tv_time.setText("");
            }
        });

        img_delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both range ends; the next DatePicker change refills only the checked one.
                rb_1.setText("");
                rb_2.setText("");
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Besides setting index, this colours the indicator view under the active button
                // and greys the other one.
                switch (checkedId) {
                    case R.id.rb_1:
                        index = 1;
                        view1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        view2.setBackgroundColor(getResources().getColor(R.color.colorLightText));
                        break;
                    case R.id.rb_2:
                        index = 2;
                        view1.setBackgroundColor(getResources().getColor(R.color.colorLightText));
                        view2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        break;
                }
            }
        });

        // The listener is already attached, so this sets index to 1 before datePicker.init can
        // report a change.
        rb_1.setChecked(true);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so month values below are shown with +1; month index 2
        // displays as 3.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);

        // Blocking descendant focus keeps the pickers' inner text fields from taking keyboard
        // input, so values change only by scrolling.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Years run from 2010 to 2100; the current year must fall in this range for setValue below
        // to keep it.
        numberPicker1.setMinValue(2010);
        numberPicker1.setMaxValue(2100);
        numberPicker2.setMinValue(1);
        numberPicker2.setMaxValue(12);
        numberPicker1.setValue(year);
        numberPicker2.setValue(month+1);
        // Text is "year-month" without zero padding; month 5 appears as "-5", not "-05".
        tv_time.setText(year+"-"+(month+1));
        numberPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Each picker reads the other's current value, so the text always holds both
                // parts.
                tv_time.setText(newVal+"-"+numberPicker2.getValue());
            }
        });
        numberPicker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                tv_time.setText(numberPicker1.getValue()+"-"+newVal);
            }
        });
        // Both range ends start at today, so an untouched range covers a single day.
        rb_1.setText(year+"-"+(month+1)+"-"+day);
        rb_2.setText(year+"-"+(month+1)+"-"+day);
        datePicker.init(year,month,day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Any index other than 1 writes to rb_2; monthOfYear is zero-based, hence the +1.
                if (index == 1) {
                    rb_1.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
                } else {
                    rb_2.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
                }
            }
        });

        img_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between the two modes; the icon shows the mode that a further tap switches
                // to.
                if (type ==1){
                    type =2;
                    img_type.setImageResource(R.mipmap.select_time_d);
                    select1.setVisibility(View.GONE);
                    select2.setVisibility(View.VISIBLE);
                }else{
                    type =1;
                    img_type.setImageResource(R.mipmap.select_time_m);
                    select1.setVisibility(View.VISIBLE);
                    select2.setVisibility(View.GONE);
                }
            }
        });

        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three strings are sent whatever the mode, and "type" tells the receiver
                // which of them apply.
                Intent intent = new Intent(FiltrateActivity.this, TransactionRecordActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("daytime", tv_time.getText().toString());
                intent.putExtra("startime", rb_1.getText()+"");
                intent.putExtra("endtime", rb_2.getText()+"");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without setResult returns RESULT_CANCELED, so the caller gets no filter
                // values.
                finish();
            }
        });
    }
}
