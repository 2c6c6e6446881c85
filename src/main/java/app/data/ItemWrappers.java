/*
 * Small public holders that pair an AppItem with nothing else or with an int index. All fields are
 * public and mutable, and there are no checks.
 */
package app.data;

import com.zalsaren.yspmy.model.data.launcher.AppItem;

public class ItemWrappers {
    public static class ItemHolder {
        public AppItem item;

        public ItemHolder(AppItem item) {
            this.item = item;
        }
    }

    public static class IndexedItem {
        public AppItem item;
        public int index;

        public IndexedItem(AppItem item, int index) {
            this.item = item;
            this.index = index;
        }
    }
}
