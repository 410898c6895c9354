/*
 * Supplies a wheel picker with items from a fixed array: the text of each element by index, the
 * element count, and the longest text length for sizing.
 */
package com.yolanda.cs10.service.food.view;

import com.yolanda.cs10.service.food.view.interfce.WheelAdapter;

/**
 * 数组形式的滚轮适配器
 *
 * @param <T> 元素类型，显示其toString()
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private T items[];

    public ArrayWheelAdapter(T items[]) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // An out-of-range index returns null instead of throwing.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // Null elements are skipped, and an empty array gives 0.
        int max = 0;
        for (T item : items) {
            if (item != null && item.toString().length() > max) {
                max = item.toString().length();
            }
        }
        return max;
    }
}
