/*
 * Feeds a ListView from a list of string-keyed maps, one row per map, showing each map's
 * "actionName" and "actionDes" values in the two text views of an ActionItemLayout row, which is
 * reused when the list recycles it.
 */
package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class ActionAdapter extends BaseAdapter {

    private List<Map<String, Object>> actions;
    private Context context;

    public ActionAdapter(Context context, List<Map<String, Object>> data) {
        actions = data;
        this.context = context;
    }


    @Override
    public final int getCount() {
        return actions.size();
    }

    @Override
    public final Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the row id, so ids only stay tied to an entry while the list is
        // not reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = new ActionItemLayout(context);
        }
        // Whether the row is new or recycled, it must contain TextViews with ids 1000 and 1001, or
        // the cast or setText fails.
        TextView actionName = (TextView) view.findViewById(1000);
        TextView actionDes = (TextView) view.findViewById(1001);
        // Each map must hold non-null values under both keys, since toString is called on them
        // directly.
        actionName.setText(actions.get(position).get("actionName").toString());
        actionDes.setText(actions.get(position).get("actionDes").toString());
        return view;

    }
}
