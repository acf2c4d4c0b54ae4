/*
 * Shows a focusable popup sized to its content, holding a list with one account name per item, and
 * passes row taps to the listener given at construction. The constructor stores the list and
 * context, then runs init, which inflates the content, sets up the window and attaches the inner
 * adapter. Though the class is generic, getView casts every item to
 * AccountEntity.AccountList.AccountItem, so items must hold that type.
 */
package com.prinodor.geographersdiwwk.weightsprovidedapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.geographersdiwwk.alarmedntity.AccountEntity;

import java.util.List;

/**
 * @desc 自定义选择的部分
 */

public class SelectPopWindow<T> extends PopupWindow {

    private static final String TAG = "SelectcodePopWindow";

    private final LayoutInflater inflater;
    private final List<T> items;
    private final Context context;

    private ListView listView;
    private SelectAdapter adapter;

    public SelectPopWindow(Context context, List<T> items, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        init(onItemClickListener);
    }

    private void init(AdapterView.OnItemClickListener onItemClickListener){
        // Inflated without a parent, so the root's layout params are dropped; the window size
        // comes from the wrap-content calls below.
        View view = inflater.inflate(ResourceUtil.getIdentifier(context,"layout","jumbledbatterode"), null);
        setContentView(view);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        listView = view.findViewById(ResourceUtil.getIdentifier(context,"id","select_listview"));

        adapter = new SelectAdapter();

        // With a null list no adapter is attached and the list stays empty, since getCount would
        // dereference items.
        if(items!=null){
            listView.setAdapter(adapter);
        }

        // Set even without an adapter. The position it receives is the index into items, because
        // getItemId returns the position unchanged.
        listView.setOnItemClickListener(onItemClickListener);
    }

    public class SelectAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SelectViewHolder holder;
            AccountEntity.AccountList.AccountItem item = (AccountEntity.AccountList.AccountItem) items.get(position);

            if(convertView==null){

                // Passing parent with attachToRoot false lets the row's layout params resolve
                // against the list without adding the row yet.
                convertView = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context,"layout","understanndscrutoiretem"), parent, false);

                holder = new SelectViewHolder();
                holder.textView = convertView.findViewById(ResourceUtil.getIdentifier(context,"id","account_textview"));
                convertView.setTag(holder);
            }else{
                holder = (SelectViewHolder) convertView.getTag();
            }

            // Set on every call so that a recycled row never keeps the previous account name.
            holder.textView.setText(item.getAccountName());

            return convertView;
        }

        public class SelectViewHolder{
            public TextView textView;
        }
    }

}
