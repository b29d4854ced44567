/*
 * Shows a ListView inflated from a layout as the dialog body and feeds it an adapter and an item
 * click listener. Both can be set before or after creation: the setters store the value, and once
 * BaseDialog.onCreate has set contentView, bindContent passes the stored values to the list.
 */
package io.github.MisaLix.common.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListDialog extends BaseDialog {

    public ListAdapter adapter;
    public ItemClickListener itemClickListener;

    public ListDialog(Context context) {
        super(context);
    }

    @Override
    public void bindContent(View contentView) {
        setAdapter(adapter);
        setItemClickListener(itemClickListener);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // The layout root must be a ListView, since contentView is cast to it.
        if (contentView != null) {
            ((ListView) contentView).setAdapter(adapter);
        }
    }

    public void setItemClickListener(final ItemClickListener listener) {
        this.itemClickListener = listener;
        // contentView must be a ListView. Each item tap calls the listener, if any, with this dialog.
        if (contentView != null) {
            ListView listView = ((ListView) contentView);
            // A null listener still installs a handler, which then does nothing on a tap.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        listener.onItemClick(parent, view, position, id, ListDialog.this);
                    }
                }
            });
        }

    }

    /**
     * Like AdapterView.OnItemClickListener, with the dialog added so the callback can dismiss it.
     */
    public interface ItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dialog);
    }


    @Override
    public View createView(ViewGroup dialogLayout) {
        // attachToRoot is false so that BaseDialog.onCreate can add the view itself.
        return LayoutInflater.from(context).inflate(R.layout.layout_dialog_list, dialogLayout, false);
    }
}
