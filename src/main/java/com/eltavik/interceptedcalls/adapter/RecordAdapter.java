/*
 * Turns a list of intercepted-call records into list rows, each showing the phone number, the date
 * and a count line. A row view is inflated once with a holder of its three text views stored in
 * its tag. Later calls with a recycled view reuse that holder and only refill the text.
 */
package com.eltavik.interceptedcalls.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltavik.interceptedcalls.R;
import com.eltavik.interceptedcalls.model.InterceptedInfo;

import java.util.List;

public class RecordAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up the next
     * time the list view asks for rows.
     */
    private List<InterceptedInfo> list;
    private Context context;

    public RecordAdapter(List<InterceptedInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the record when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InterceptedInfo info = list.get(position);
        // A fresh row is built only when there is no recycled view to reuse. Its holder is saved
        // in the tag so the other branch can cast it back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record, null);
            ViewHolder holder = new ViewHolder();
            holder.phone = (TextView) convertView.findViewById(R.id.record_phone);
            holder.date = (TextView) convertView.findViewById(R.id.record_date);
            holder.number = (TextView) convertView.findViewById(R.id.record_num);
            holder.phone.setText(info.getPhone());
            holder.date.setText(info.getDate());
            // The count line wraps the number in two string resources: prefix, then the value of
            // getNum(), then suffix. For a num of 3 the text is the prefix, then "3", then the
            // suffix.
            holder.number.setText(context.getString(R.string.have_intercepted) + info.getNum() + context.getString(R.string.times));
            convertView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.phone.setText(info.getPhone());
            holder.date.setText(info.getDate());
            holder.number.setText(context.getString(R.string.have_intercepted) + info.getNum() + context.getString(R.string.times));
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView phone;
        TextView date;
        TextView number;
    }
}
