/*
 * Fills list or grid cells with one image each: positions up to and including selectedPosition get
 * the showinghow drawable, and later positions get celestialide. Layouts, view ids and drawables
 * are looked up by name through ResourceUtil, and a recycled cell reuses the holder kept in its
 * tag.
 */
package com.prinodor.geographersdiwwk.weightsprovidedapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;

import java.util.List;

/**
 * @desc 图标等级信息的适配器
 */

public class ImageAdapter extends BaseAdapter {

    /**
     * Only the size of this list matters; getView never reads the strings.
     */
    private List<String> items;
    /**
     * Public and read only in getView, so a new value shows once the cells are redrawn. Positions
     * start at 0, so -1 marks none as selected. With 5 items and a value of 2, cells 0 to 2 take
     * showinghow and cells 3 to 4 take celestialide.
     */
    public int selectedPosition = -1;

    private Context context;

    public ImageAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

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

        ImageViewHolder holder;

        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context,"layout","strayedclosenesstem"), parent, false);
            holder = new ImageViewHolder();
            holder.imageView = convertView.findViewById(ResourceUtil.getIdentifier(context,"id","lzagn_good_reputation_image"));
            convertView.setTag(holder);
        }else{
            holder = (ImageViewHolder) convertView.getTag();
        }

        // 选中位置及之前的项显示选中图标
        if(position<=selectedPosition){
            holder.imageView.setImageResource(ResourceUtil.getIdentifier(context,"drawable","showinghow"));
        }else{
            holder.imageView.setImageResource(ResourceUtil.getIdentifier(context,"drawable","celestialide"));
        }

        return convertView;
    }

    public class ImageViewHolder{
        public ImageView imageView;
    }

}
