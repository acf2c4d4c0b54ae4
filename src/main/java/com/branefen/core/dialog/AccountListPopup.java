/*
 * Shows the saved accounts in a white list inside a focusable popup, one row per account with its
 * name and a red Delete text. A tap on a row goes straight to the item-click listener the caller
 * gave. Delete first closes the popup, then hands the row position and a copy of the list to the
 * ResultListener.
 */
package com.branefen.core.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinodor.geographersdiwwk.alarmedntity.Credentials;
import com.prinodor.geographersdiwwk.goatgrandmothertener.ResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved accounts under the login name field: a tap picks one, the row's delete button hands
 * its index to the listener.
 */
public class AccountListPopup<T extends Credentials> extends PopupWindow {

    public AccountListPopup(Context context, List<T> items, AdapterView.OnItemClickListener onItemClick,
                            ResultListener onDelete) {
        super(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        // Layout resource 0 works because getView builds every row in code and never inflates one.
        listView.setAdapter(new ArrayAdapter<T>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(context);
                TextView account = new TextView(context);
                account.setText(getItem(position).getAccount());
                account.setTextColor(Color.BLACK);
                // Width 0 with weight 1 lets the name take whatever width the Delete text leaves.
                row.addView(account, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                TextView delete = new TextView(context);
                delete.setText("Delete");
                delete.setTextColor(Color.RED);
                delete.setOnClickListener(v -> {
                    // The popup is gone before the listener runs; the listener gets a new
                    // ArrayList, so changing it leaves the adapter's list alone.
                    dismiss();
                    onDelete.onResult(position, new ArrayList<Credentials>(items));
                });
                row.addView(delete);
                return row;
            }
        });
        listView.setOnItemClickListener(onItemClick);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background drawable set, so a touch outside or Back dismisses the
        // popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
