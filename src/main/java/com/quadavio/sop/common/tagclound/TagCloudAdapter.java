/*
 * Adapter that turns a list of tag strings into button views inflated from the tagview layout.
 * Recycled views are reused through a holder that caches the button. The list is kept by reference
 * and read on every call, so count and text follow the caller's list.
 */
package com.quadavio.sop.common.tagclound;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.quadavio.sop.R;

import java.util.List;

public class TagCloudAdapter  extends BaseAdapter  {

    private Context context;
    private List<String> tags;


    @Override
    public Object getItem(int position) {
        return this.getTagAt(position);
    }
    public TagCloudAdapter(Context context,List<String> tags)
    {
        this.context=context;
        this.tags=tags;
    }

    @Override
    public int getCount() {
        // Requires a non-null tags list; an empty list yields zero views.
        return this.tags.size();
    }

    public String getTagAt(int possion)
    {
        return this.tags.get(possion);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow its tag when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder tag;
        if (convertView == null) {
            // A new view gets a holder stored as its tag, so later recycles of that view skip
            // findViewById.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.tagview,
                    null);
            tag = new ViewHolder();
            tag.tagButton=(Button)convertView.findViewById(R.id.tag_btn);
            convertView.setTag(tag);
        } else {
            tag = (ViewHolder) convertView.getTag();
        }

        // The recycled button's text is always overwritten, so no text from a previous position
        // remains.
        String s=this.getTagAt(position);
        tag.tagButton.setText(s);

        return convertView;
    }

    static class ViewHolder
    {
        Button tagButton;
    }
}
