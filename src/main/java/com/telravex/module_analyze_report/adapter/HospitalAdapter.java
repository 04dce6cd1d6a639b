/*
 * Lists names in a ListView and bolds the first occurrence of the current keyword in each row. A
 * new row view is inflated on every getView call. setKeyWords only stores the keyword, which takes
 * effect the next time rows are drawn.
 */
package com.telravex.module_analyze_report.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telravex.module_analyze_report.R;

import java.util.List;

public class HospitalAdapter extends BaseAdapter {
    private Context mContext;
    private List<String>mList;
    private String mKeyWords;

    public HospitalAdapter(Context context,List<String>list){
        mContext=context;
        mList=list;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView=null;

        // Inflates a new view on each call instead of reusing the recycled view passed in.
        convertView=LayoutInflater.from(mContext).inflate(R.layout.item_search_hospital,null);
        if (convertView!=null){
            TextView nameTv=convertView.findViewById(R.id.name_tv);
            String text=mList.get(i);
            SpannableString spannableString=new SpannableString(text);
            // Only the first match is bolded; for "City Hospital" with keyword "Hos", indexOf
            // gives 5, so characters 5 to 8 are bold. An empty or null keyword leaves the text
            // plain.
            if (!TextUtils.isEmpty(mKeyWords)&&text.contains(mKeyWords)){
                int start=text.indexOf(mKeyWords);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),start,start+mKeyWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            nameTv.setText(spannableString);
        }
        return convertView;
    }

    public void setKeyWords(String keyWords){
        mKeyWords=keyWords;
    }
}
