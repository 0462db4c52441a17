/*
 * Ranks connection entries with error code zero ahead of failed ones, and two failures compare
 * equal.
 */
package io.rong.imlib.navigation;

import io.rong.imlib.NativeObject;

import java.util.Comparator;

final class ConnectionEntryComparator implements Comparator<NativeObject.ConnectionEntry> {
    /**
     * 连接成功的排在前面，均成功时按耗时从小到大排序
     *
     * @param o1 比较对象 1
     * @param o2 比较对象 2
     * @return 比较结果
     */
    public int compare(NativeObject.ConnectionEntry o1, NativeObject.ConnectionEntry o2) {
        if (o1.getError() == 0 && o2.getError() == 0) {
            // When both succeed, entries sort by ascending duration: 120 against 80 gives 40, so
            // the 80 entry sorts first.
            return o1.getDuration() - o2.getDuration();
        } else {
            return o1.getError() == 0 ? -1 : (o2.getError() == 0 ? 1 : 0);
        }
    }
}
