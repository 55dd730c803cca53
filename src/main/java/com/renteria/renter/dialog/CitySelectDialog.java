/*
 * Shows a list dialog of ValueText entries passed in the "Items" argument array, reports the
 * tapped position to a DialogCallback, and then dismisses itself. The callback is the target
 * fragment when it implements DialogCallback. Otherwise it is the host activity, because onAttach
 * fills the field only while it is still null.
 */
package com.renteria.renter.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renteria.renter.R;
import com.renteria.renter.adapter.simple.ValueTextAdapter;
import com.renteria.renter.dialog.sizing.WidthAdjuster;
import com.renteria.renter.entity.ValueText;
import com.renteria.renter.util.ErrorLogger;

public class CitySelectDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    private DialogCallback itemSelectListener;

    @Override
    public String getPageTitle() {
        return getString(R.string.simple_list_dialog_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ValueTextAdapter adapter = new ValueTextAdapter(inflater.getContext());

        Bundle b = getArguments();
        // Entries that are not ValueText are skipped, so reported positions index the filtered
        // adapter, not the raw array. For [ValueText A, other, ValueText B], tapping B reports
        // position 1.
        if (b != null && b.containsKey("Items")) {
            Parcelable[] list = b.getParcelableArray("Items");
            if (list != null) {
                for (Parcelable item: list) {
                    if (item instanceof ValueText) {
                        adapter.addItem((ValueText)item);
                    }
                }
            }
        }

        // Inflated without a parent, so the root's XML layout params are not applied.
        // WidthAdjuster is posted to run once the view is in the window.
        View root = inflater.inflate(R.layout.dialog_list, null);

        ListView viewer = (ListView)root.findViewById(R.id.lsvItems);

        viewer.setAdapter(adapter);
        viewer.setOnItemClickListener(this);

        root.post(new WidthAdjuster(this));
        return root;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // A listener already set through setTargetFragment is kept, so a target fragment wins over
        // the activity.
        if (itemSelectListener == null && context instanceof DialogCallback) {
            itemSelectListener = (DialogCallback)context;
        }
    }

    @Override
    public void setTargetFragment(Fragment fragment, int requestCode) {
        super.setTargetFragment(fragment, requestCode);
        if (fragment instanceof DialogCallback) {
            itemSelectListener = (DialogCallback)fragment;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The click is logged with the dialog tag, title and position before the listener is
        // notified.
        ErrorLogger.logClick(getTag(), getPageTitle(), String.valueOf(position));
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(getTag(), view, position, id);
        }
        // Dismisses on every tap, even when no listener was found.
        dismiss();
    }
}
