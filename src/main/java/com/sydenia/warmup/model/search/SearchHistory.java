/*
 * Keeps search keys in recency order, with index 0 the newest and the last index the oldest. add
 * moves a key to the front, and removeLast drops the oldest. No cap is enforced here, so callers
 * keep the list short with size() and removeLast.
 */
package com.sydenia.warmup.model.search;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录
 */
public class SearchHistory {
    private ArrayList<String> keys = new ArrayList<String>();

    /**
     * 添加一个历史记录
     */
    public void add(String key) {
        // Example: with [b, a], add("a") finds index 1, removes it and reinserts it at 0, giving
        // [a, b]. A key never appears twice through add.
        int index = keys.indexOf(key);
        if (index == -1) {
            keys.add(0, key);// 不存在，则直接将该key插入到第一个位置
        } else {//存在则移动列表的位置至最近的搜索列表第一个位置
            String last = keys.remove(index);
            keys.add(0, last);
        }
    }


    /**
     * 获取搜索记录
     */
    public List<String> getKeys() {
        // Returns the internal list itself, so changes made through it alter this history.
        return keys;
    }

    /**
     * 移除一个搜索记录
     */
    public void remove(String key) {
        int index = keys.indexOf(key);
        if (index != -1) {
            keys.remove(index);
        }
    }

    /**
     * 移除最早的历史搜索记录
     */
    public void removeLast() {
        if (!keys.isEmpty()) {
            keys.remove(keys.size() - 1);
        }
    }

    /**
     * 搜索记录的大小
     *
     * @return 记录大小
     */
    public int size() {
        return keys.size();
    }


}
