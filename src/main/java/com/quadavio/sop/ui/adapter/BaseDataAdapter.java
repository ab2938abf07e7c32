/*
 * Base list adapter that serves items straight from the list passed to its constructor, so
 * getCount and getItem reflect later changes to that same list. Subclasses build rows with inflate
 * and can share one loading dialog that is created lazily.
 */
package com.quadavio.sop.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.quadavio.sop.dialog.LoadingDialog;

import java.util.List;

public abstract class BaseDataAdapter<T>  extends BaseAdapter {

    private Context context;
    private List<T> data;
    private LayoutInflater inflater;
    private LoadingDialog dialog;

    public BaseDataAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }


    public View inflate(int layoutId) {
        // A null parent means the layout root's layout params are not applied.
        return inflater.inflate(layoutId, null);
    }

    public Context getContext() {
        return context;
    }

    public LoadingDialog getDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(getContext());
        }
        return dialog;
    }

    public List<T> getData() {
        return data;
    }

}
