/*
 * List adapter for payment items. Items are appended with addItem, and each row is inflated from
 * item_payment_item and filled by a PaymentItemViewHolder stored in the row's tag so recycled rows
 * skip the view lookups. The click listener given to the constructor is passed to every bind,
 * which attaches it only to unpaid rows' confirm buttons. addItem does not notify the list, so
 * callers must call notifyDataSetChanged to show new items.
 */
package com.renteria.renter.adapter.expenses;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renteria.renter.R;
import com.renteria.renter.entity.expenses.PaymentItem;

import java.util.ArrayList;
import java.util.List;

public class PaymentItemAdapter extends BaseAdapter {

    private Context context;
    private List<PaymentItem> items;
    private View.OnClickListener clickListener;

    public PaymentItemAdapter(Context con, View.OnClickListener listener) {
        super();
        this.context = con;
        this.clickListener = listener;
        items = new ArrayList<>();
    }

    /**
     * Returns null for any position outside 0..size-1, for example -1 or size().
     */
    public PaymentItem getPaymentItem(int position) {
        return (position >= 0) && (position < items.size())
                ? items.get(position)
                : null;
    }

    public void addItem(PaymentItem item) {
        items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPaymentItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable if items are inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PaymentItemViewHolder holder;
        // A recycled convertView already carries its holder in the tag set below.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_payment_item, null);
            holder = new PaymentItemViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PaymentItemViewHolder) view.getTag();
        }

        // position != 0 hides the divider above the first row only.
        holder.bind(getPaymentItem(position), position != 0, clickListener);

        return view;
    }
}
