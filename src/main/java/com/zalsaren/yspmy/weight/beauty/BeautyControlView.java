/*
 * Builds the panel from an inflated layout and three lists of BeautyItem, and rebuilds the item
 * row whenever a tab is shown. The lists, the visible tab's list and checkedItem are shared by
 * showTab, checkItem, the slider listener and showChecked. The checked flag and the value live on
 * the BeautyItem objects themselves, so choices survive tab switches. init() must fill tabs and
 * wire the listeners before the first showTab. showChecked relies on itemList's children matching
 * items index for index.
 */
package com.zalsaren.yspmy.weight.beauty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.spmyzj.zj.R;
import com.zalsaren.yspmy.util.share.SharedPrefsUtil;
import com.zalsaren.yspmy.weight.beauty.beautyitems.BeautyItem;

import java.util.ArrayList;
import java.util.List;

import app.data.OnFUControlListener;

/**
 * 美颜面板：美肤、美型、滤镜三个标签，每个标签一排美颜项，每排同时只选中一项；滑杆调选中项的强度，
 * 改动按 configKey 保存并通知监听者。选中滤镜也通知监听者。init() 之后才有内容。
 */
public class BeautyControlView extends LinearLayout {

    private OnFUControlListener listener;
    /**
     * One list per tab, indexed like tabViews; init clears and refills it from the BeautyItem
     * factories.
     */
    private final List<List<BeautyItem>> tabs = new ArrayList<>();
    private TextView[] tabViews;
    private LinearLayout itemList;
    private SeekBar seekBar;
    /**
     * The list of the tab on screen; it is null until the first showTab.
     */
    private List<BeautyItem> items;
    /**
     * The item the slider edits, or null when the visible tab has none checked.
     */
    private BeautyItem checkedItem;

    public BeautyControlView(Context context) {
        this(context, null);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.beauty_panel_bg);
        LayoutInflater.from(context).inflate(R.layout.cxx_beauty_control, this, true);
        seekBar = findViewById(R.id.beauty_seek_bar);
        itemList = findViewById(R.id.beauty_item_list);
        // This order must match the order in which init fills tabs, because a tab's click index
        // picks its list.
        tabViews = new TextView[]{
                findViewById(R.id.beauty_tab_skin),
                findViewById(R.id.beauty_tab_face),
                findViewById(R.id.beauty_tab_filter)
        };
    }

    public void setOnFUControlListener(OnFUControlListener listener) {
        this.listener = listener;
    }

    public void init() {
        tabs.clear();
        tabs.add(BeautyItem.skinItems());
        tabs.add(BeautyItem.faceItems());
        tabs.add(BeautyItem.filterItems());
        for (int i = 0; i < tabViews.length; i++) {
            final int tab = i;
            tabViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        // One listener serves all tabs and always edits whichever item is checkedItem at that
        // moment.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // showChecked 设置进度时不算改动
                if (!fromUser || checkedItem == null) return;
                // Progress is divided by 100, so progress 35 stores 0.35. The value is persisted
                // under configKey before the listener hears of it.
                checkedItem.value = progress / 100f;
                SharedPrefsUtil.putFloat(getContext(), "XX_NODE", checkedItem.configKey, checkedItem.value);
                if (listener != null) listener.onBeautyValueChanged(checkedItem.configKey, checkedItem.value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Opens on the first tab; until then the item row is empty.
        showTab(0);
    }

    private void showTab(int tab) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(getResources().getColor(i == tab ? R.color.beauty_checked : R.color.beauty_text));
        }
        items = tabs.get(tab);
        // Cleared first, so a tab with no checked item leaves the slider hidden instead of bound
        // to an item from the previous tab.
        checkedItem = null;
        itemList.removeAllViews();
        for (final BeautyItem item : items) {
            // If several items are flagged, the last one in the list wins.
            if (item.checked) checkedItem = item;
            // Inflated with attachToRoot false and then added in list order, so each child's index
            // equals its item's index.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.cxx_beauty_item, itemList, false);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkItem(item);
                }
            });
            itemList.addView(view);
        }
        showChecked();
    }

    private void checkItem(BeautyItem item) {
        for (BeautyItem other : items) {
            // Clears the flag on every other item of this tab, leaving exactly one checked item.
            other.checked = other == item;
        }
        checkedItem = item;
        // Only category 2 items report a selection; other items reach the listener only when the
        // slider moves.
        if (item.category == 2 && listener != null) listener.onFilterSelected(item.tag);
        showChecked();
    }

    /**
     * 刷新每项的图标和文字，滑杆显示选中项的强度；没有选中项（滤镜一开始）时隐藏滑杆
     */
    private void showChecked() {
        for (int i = 0; i < items.size(); i++) {
            BeautyItem item = items.get(i);
            // Assumes itemList has one child per item, in the same order that showTab built them.
            View view = itemList.getChildAt(i);
            ImageView icon = view.findViewById(R.id.beauty_item_icon);
            TextView name = view.findViewById(R.id.beauty_item_name);
            // 滤镜没有选中图标，选中只看文字颜色
            icon.setImageResource(item.checked && item.selectedIconId != 0 ? item.selectedIconId : item.iconId);
            name.setText(item.name);
            name.setTextColor(getResources().getColor(item.checked ? R.color.beauty_checked : R.color.beauty_text));
        }
        // INVISIBLE rather than GONE keeps the slider's space, so the panel height does not change
        // when it hides.
        seekBar.setVisibility(checkedItem == null ? INVISIBLE : VISIBLE);
        // Rounds to the nearest step, so a value of 0.356 shows as 36.
        if (checkedItem != null) seekBar.setProgress(Math.round(checkedItem.value * 100));
    }
}
