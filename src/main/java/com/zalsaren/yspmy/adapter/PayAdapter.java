/*
 * Binds a list of PayInfo plans to RecyclerView rows inflated from xx_item_pay and keeps one row
 * marked as selected. The adapter holds the index of the selected row. Each bind marks a row
 * selected when its position matches that index. A tap stores the tapped row's current position,
 * rebinds every row so both the old and new selection redraw, then reports the row and its plan to
 * the listener if one was set.
 */
package com.zalsaren.yspmy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spmyzj.zj.R;
import com.zalsaren.yspmy.model.data.bean.PayInfo;

import java.util.List;

/**
 * The plans of Ye4Activity's grid. The first plan starts selected; a tap selects another.
 */
public class PayAdapter extends RecyclerView.Adapter<PayAdapter.PayHolder> {

    private Context context;
    private List<PayInfo> payInfos;
    /**
     * Index of the selected row, starting at 0; with an empty list no row is selected until data
     * arrives.
     */
    private int selected = 0;
    private OnPayItemClickListener<PayInfo> listener;

    public PayAdapter(Context context, List<PayInfo> payInfos) {
        this.context = context;
        this.payInfos = payInfos;
    }

    public void setOnItemClickListener(OnPayItemClickListener<PayInfo> listener) {
        this.listener = listener;
    }

    @Override
    public PayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayHolder(LayoutInflater.from(context).inflate(R.layout.xx_item_pay, parent, false));
    }

    @Override
    public void onBindViewHolder(final PayHolder holder, int position) {
        final PayInfo pay = payInfos.get(position);
        holder.name.setText(pay.name);
        // Prices are floats, so concatenation shows Java float text: 19.9f shows as "￥19.9" and
        // 30f as "￥30.0".
        holder.price.setText("￥" + pay.price);
        holder.summary.setText(pay.summary);
        holder.oldPrice.setText("(原价:￥" + pay.oldPrice + ")");
        holder.tag.setText(pay.tag);
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's live position rather than the bound position, which can be
                // stale after items move; pay is still the plan captured at bind time.
                selected = holder.getAdapterPosition();
                // Rebinds all rows because both the previously selected row and the newly selected
                // one must change their selected state.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(v, selected, pay);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return payInfos.size();
    }

    static class PayHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView price;
        TextView summary;
        TextView oldPrice;
        TextView tag;

        PayHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name_text);
            price = itemView.findViewById(R.id.payPrice);
            summary = itemView.findViewById(R.id.paySummary);
            oldPrice = itemView.findViewById(R.id.oldPrice);
            tag = itemView.findViewById(R.id.tag);
        }
    }

    public interface OnPayItemClickListener<T> {
        void onItemClick(View view, int position, T info);
    }
}
