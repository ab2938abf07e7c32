/*
 * Backs a single-choice contact list whose rows are grouped by the first character of each
 * SortModel's sortLetters, with a letter header shown only above the first row of each group.
 * getView fills each recycled row from the model's UserItem, sets the checkbox from the one
 * selected model, and tags the row layout with its position. A row click does not change the
 * selection: it only passes the position to the OnItemSelectListener. The caller must then call
 * toggleSelection, which redraws the list, or setSelectedModel, which does not.
 */
package com.quadavio.sop.contact.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quadavio.sop.R;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.item.Relation;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.model.mgs.SortModel;
import com.quadavio.sop.util.DisplayOptions;
import com.quadavio.sop.util.TextUtil;
import com.quadavio.sop.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 按首字母分组的联系人单选列表
 */
public class ContactSelectAdapter extends BaseAdapter implements View.OnClickListener, SectionIndexer {

    /**
     * Built once from the application context, so inflation does not hold on to any Activity.
     */
    private LayoutInflater inflater = LayoutInflater.from(MyApplication.getContext());
    /**
     * The constructor keeps whatever it is given, so a null list there makes getCount throw; only
     * setModels swaps null for an empty list.
     */
    private ArrayList<SortModel> models;
    /**
     * Compared by reference, so a selection survives setModels only if the same SortModel instance
     * is in the new list.
     */
    private SortModel selectedModel;
    private OnItemSelectListener listener;

    public ContactSelectAdapter(ArrayList<SortModel> models){

        this.models = models;
    }

    public void setModels(ArrayList<SortModel> models){

        if(models == null){

            this.models = new ArrayList<>();
        } else{

            this.models = models;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return models.size();
    }

    @Override
    public Object getItem(int position) {

        return models.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are list positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if(convertView == null){

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_contact_select, parent, false);
            holder.layout = (RelativeLayout)convertView.findViewById(R.id.layout_item);
            holder.indexView = (TextView)convertView.findViewById(R.id.tv_index);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_select);
            holder.avatar = (RoundImageView)convertView.findViewById(R.id.iv_head);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
            holder.relationView = (TextView)convertView.findViewById(R.id.tv_relation);
            holder.ageView = (TextView)convertView.findViewById(R.id.tv_age);
            holder.locationView = (TextView)convertView.findViewById(R.id.tv_location);
            convertView.setTag(holder);
        } else{

            holder = (ViewHolder)convertView.getTag();
        }

        SortModel model = models.get(position);
        UserItem user = model.user;

        // 显示首字母分组头
        int section = getSectionForPosition(position);
        // The header shows when this row is the first one whose uppercased first letter equals
        // this row's raw first letter. For rows "A","A","B", row 0 finds index 0 and shows "A",
        // row 1 also finds 0 and hides, and row 2 finds 2 and shows "B". A row whose stored letter
        // is not uppercase finds -1 and never shows a header. An empty sortLetters throws in
        // charAt(0).
        if(position == getPositionForSection(section)){

            holder.indexView.setVisibility(View.VISIBLE);
            holder.indexView.setText(model.sortLetters);
        } else{

            // GONE removes the header's space, and it must be reset here because a recycled row
            // may have shown one.
            holder.indexView.setVisibility(View.GONE);
        }

        // Set on every bind because recycled rows carry the checked state of the row they last
        // showed.
        holder.checkBox.setChecked(isSelected(model));
        ImageLoader.getInstance().displayImage(user.getImgmiddleurl(), holder.avatar, DisplayOptions.getDefaultOptions());
        holder.nameView.setText(user.getNickname());

        //师徒关系
        holder.relationView.setText(TextUtil.getRelationLabel(user.getRelationflag()));

        if(Relation.isMaster(user.getRelationflag())){

            holder.relationView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_relation_master, 0, 0, 0);
        } else if(Relation.isStu(user.getRelationflag())){

            holder.relationView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_relation_student, 0, 0, 0);
        } else{

            // Clears any icon left over from a recycled row when the user is neither master nor
            // student.
            holder.relationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        //性别与年龄
        holder.ageView.setText(user.getAge() + "");

        // Gender 0 gets the boy icon on a blue background, and every other value gets the girl
        // icon on red.
        if(user.getGender() == 0){

            holder.ageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dongtai_gender_boy, 0, 0, 0);
            holder.ageView.setBackgroundResource(R.drawable.shape_blue_corner32);
        } else{

            holder.ageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dongtai_gender_girl, 0, 0, 0);
            holder.ageView.setBackgroundResource(R.drawable.shape_red_corner32);
        }

        holder.locationView.setText(user.getCityname());

        // The position travels in the view's tag because one shared listener, this adapter, serves
        // every row.
        holder.layout.setTag(position);
        holder.layout.setOnClickListener(this);

        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {

        // Returns the raw first character as its char code, for example 'B' gives 66, which
        // getPositionForSection compares against.
        return models.get(position).sortLetters.charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {

        // A linear scan, so each bound row costs up to one pass over the list.
        for(int i = 0; i < this.getCount(); i++){

            if(models.get(i).sortLetters.toUpperCase(Locale.CHINESE).charAt(0) == section){

                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {

        // No section array is supplied, so section labels are never built from this adapter.
        return null;
    }

    public static class ViewHolder{

        public RelativeLayout layout;
        public TextView indexView;
        public CheckBox checkBox;
        public RoundImageView avatar;
        public TextView nameView;
        public TextView relationView;
        public TextView ageView;
        public TextView locationView;
    }

    private boolean isSelected(SortModel model){

        return selectedModel == model;
    }

    /**
     * Selecting a different row replaces the previous choice, because only one model reference is
     * kept. Toggling an already selected row clears it, so the list holds zero or one selection.
     */
    public void toggleSelection(int position){

        if(isSelected(models.get(position))){

            clearSelection(position);
        } else{

            selectPosition(position);
        }

        notifyDataSetChanged();
    }

    private void selectPosition(int position){

        selectedModel = models.get(position);
    }

    /**
     * The position is not used; clearing always drops the single selection.
     */
    private void clearSelection(int position){

        selectedModel = null;
    }

    public SortModel getSelectedModel(){

        return selectedModel;
    }

    /**
     * Does not call notifyDataSetChanged, so visible checkboxes update only on the next redraw.
     */
    public void setSelectedModel(SortModel selectedModel){

        this.selectedModel = selectedModel;
    }

    /**
     * Receives the tapped row's position; the selection state is left to the implementer.
     */
    public interface OnItemSelectListener{

        void onItemSelected(int position);
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){

            case R.id.layout_item:
                // The tag set in getView is always an Integer position.
                int position = (Integer)v.getTag();

                if(listener != null){

                    listener.onItemSelected(position);
                }

                break;
            default:
                break;
        }
    }

    public void setListener(OnItemSelectListener listener){

        this.listener = listener;
    }
}
