/*
 * Shows a paged list of payable fuel records for this station, which the user can filter by plate
 * number. AmountPayable posts the current page and search text. Its callback replaces the list on
 * the first load, on pull-down and on search, and appends to it on pull-up; whether the list
 * footer is showing decides which. The activity and MyAdapter share the one forCollections list,
 * so changes made through either are what the adapter displays after notifyDataSetChanged.
 */
package com.ellator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anet.channel.util.Utils;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.message.PushAgent;
import com.ellator.Entity.ForCollection;
import com.ellator.base.BaseApplication;
import com.ellator.base.BaseConstants;
import com.ellator.utils.Xutils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForCollectionActivity extends AppCompatActivity {
    private ImageView img_back;
    private ImageView img_search;
    private ImageView img_delete;
    private EditText et_search_content;
    private PullToRefreshListView listview;
    /**
     * One-based page number; reset to 1 on pull-down and on search, increased on pull-up.
     */
    private int currentPage=1;
    private MyAdapter adapter;
    /**
     * The same instance is handed to MyAdapter, so clearing it here clears the adapter's data too.
     */
    private List<ForCollection> forCollections = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.instance.addActivity(this);
        setContentView(R.layout.activity_for_collection);
        PushAgent.getInstance(Utils.context).onAppStart();
        img_back = (ImageView) findViewById(R.id.img_back);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        img_search = (ImageView) findViewById(R.id.img_search);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        // BOTH enables pull-down to reload and pull-up to load the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_no_data,null));
        listview.setVisibility(View.GONE);
        adapter = new MyAdapter(forCollections);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage=1;
                AmountPayable();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request so the call asks for the following page; with a
                // page size of 10, the second pull-up requests records 21–30.
                ++currentPage;
                AmountPayable();
            }
        });

        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
               // The clear icon appears only while there is text to clear.
               if (s.length()>0){
                    img_delete.setVisibility(View.VISIBLE);
               }else{
                   img_delete.setVisibility(View.GONE);
               }
            }
        });

        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field hides the icon through the watcher but does not reload; the
                // next search or refresh then runs without a plate filter.
                et_search_content.setText("");
            }
        });

        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search restarts at page 1 so results replace the list instead of being
                // appended.
                currentPage =1;
                AmountPayable();
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // First load: page 1 with an empty plate filter.
        AmountPayable();
    }

    private void  AmountPayable(){
        Map<String ,String> map=new HashMap<>();
        map.put("nodeType",BaseApplication.nodeType);
        map.put("resourcePlatform",BaseApplication.resourcePlatform);
        map.put("currentPage",""+currentPage);
        map.put("pageSize",BaseApplication.pageSize);
        // Fixed pay-type filter "1" for this list.
        map.put("i_pay_type","1");
        map.put("oilsid",""+BaseApplication.i_oca_identifier);
        // Sent trimmed; an empty string when nothing is typed.
        map.put("car_plate_number",et_search_content.getText().toString().trim());
        Xutils.getInstance().postNoToken(listview,BaseConstants.AmountPayable, map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if (IsSucess ==1){
                    // Null or empty data becomes "[]", so lists is an empty list rather than a
                    // parse of nothing.
                    List<ForCollection> lists = JSON.parseArray(TextUtils.isEmpty(data)?"[]":data, ForCollection.class);
                    // The footer shows only during a pull-up, so that case appends and every other
                    // load replaces the list.
                    if (!listview.isFooterShown()) {
                        forCollections.clear();
                        forCollections.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // onRefreshComplete is delayed by one second, so the refresh indicator
                        // stays visible after the data changes.
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    } else {
                        // Appends to the shared list; an empty page leaves the list as it was.
                        adapter.addLast(lists);
                        adapter.notifyDataSetChanged();
                        listview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        }, 1000);
                    }
                }
            }
        });
    }

    /**
     * Binds the list reference it is given; it does not copy the list.
     */
    class MyAdapter extends BaseAdapter {
        List<ForCollection> forCollections;

        public MyAdapter(List<ForCollection> forCollections) {
            this.forCollections = forCollections;
        }

        public void addLast(List<ForCollection> forCollections) {
            this.forCollections.addAll(forCollections);
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list so the ListView renders empty instead of failing.
            return forCollections == null ? 0 : forCollections.size();
        }

        @Override
        public Object getItem(int position) {
            return forCollections.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id; there is no stable id from the data.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows and only inflates when none is offered; the child views are
            // looked up again on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(ForCollectionActivity.this).inflate(R.layout.item_forcollections, null);
            }
            TextView tv_plate_number = (TextView) convertView.findViewById(R.id.tv_plate_number);//车牌号
            TextView tv_oil_mass = (TextView) convertView.findViewById(R.id.tv_oil_mass);//油量
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);//日期
            TextView tv_oil_cost = (TextView) convertView.findViewById(R.id.tv_oil_cost);//金额
            tv_plate_number.setText(forCollections.get(position).getNvc_car_plate_number());
            tv_oil_mass.setText(forCollections.get(position).getD_oils_amount()+"L");
            tv_time.setText(forCollections.get(position).getNvc_create_time());
            // Cost with two decimals and a currency suffix, e.g. 75 becomes "75.00元"; volume above
            // gets an "L" suffix with no formatting.
            tv_oil_cost.setText(new DecimalFormat("0.00").format(forCollections.get(position).getD_consume_amount())+"元");
            return convertView;
        }
    }
}
