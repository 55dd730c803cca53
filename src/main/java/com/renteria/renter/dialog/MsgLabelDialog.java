/*
 * Dialog listing message labels from the MsgLabels argument; tapping a row opens the phone dialer
 * with that label's value and closes the dialog. onCreateView fills a MsgLabelAdapter that
 * dialLabel later reads, and LabelClickListener links the list's taps to dialLabel.
 */
package com.renteria.renter.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.renteria.renter.R;
import com.renteria.renter.dialog.sizing.WidthAdjuster;
import com.renteria.renter.entity.message.MsgLabel;
import com.renteria.renter.message.ui.MsgLabelAdapter;

import java.util.Locale;

public class MsgLabelDialog extends BaseDialogFragment {
    private MsgLabelAdapter labelAdapter;

    @Override
    public String getPageTitle() {
        return getString(R.string.msg_label_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 配置对话框参数
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 填充标签项
        labelAdapter = new MsgLabelAdapter(getActivity());
        Bundle args = getArguments();
        if (args != null && args.containsKey("MsgLabels")) {
            Parcelable[] labelParcels = args.getParcelableArray("MsgLabels");
            if (labelParcels != null) {
                // Entries that are not MsgLabel are skipped; a missing key or a null array leaves
                // the list empty.
                for (Parcelable parcel : labelParcels) {
                    if (parcel instanceof MsgLabel) {
                        labelAdapter.addLabel((MsgLabel) parcel);
                    }
                }
            }
        }

        // 显示标签项
        View view = inflater.inflate(R.layout.dialog_msg_label, container, false);
        ListView lsvItems = (ListView) view.findViewById(R.id.lsvItems);

        // Posted, so WidthAdjuster runs later on the UI thread, after this method has returned the
        // view.
        view.post(new WidthAdjuster(this));

        // 显示数据
        lsvItems.setAdapter(labelAdapter);
        lsvItems.setOnItemClickListener(new LabelClickListener(this));

        return view;
    }

    /**
     * Does nothing before onCreateView has created the adapter; once it exists the dialog is
     * dismissed even when index has no label.
     */
    public void dialLabel(int index) {
        if (labelAdapter != null) {
            MsgLabel item = labelAdapter.getLabel(index);
            if (item != null) {
                // Builds a tel: URI from the label value, so a value of 123 gives tel:123;
                // ACTION_DIAL only opens the dialer with that number, without placing the call.
                Uri uri = Uri.parse(String.format(Locale.getDefault(), "tel:%s", item.getValue()));
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                getActivity().startActivity(intent);
            }

            dismiss();
        }
    }
}
