/*
 * Orders SortModel items by their sortLetters string: "@" entries come first, "#" entries last,
 * and all other letters follow natural string order.
 */
package com.quadavio.sop.util;

import com.quadavio.sop.model.mgs.SortModel;

import java.util.Comparator;

public class SortModelComparator implements Comparator {

    @Override
    public int compare(Object lSortModel, Object rSortModel) {
        return compareSortModels((SortModel)lSortModel, (SortModel)rSortModel);
    }

    public int compareSortModels(SortModel lSortModel, SortModel rSortModel) {
        // 按照首字母的大小顺序排列
        if (lSortModel.sortLetters.equals(rSortModel.sortLetters)) {
            return 0;
        } else if (lSortModel.sortLetters.equals("@") || rSortModel.sortLetters.equals("#")) {
            return -1;
        } else if (lSortModel.sortLetters.equals("#") || rSortModel.sortLetters.equals("@")) {
            return 1;
        } else {
            return lSortModel.sortLetters.compareTo(rSortModel.sortLetters);
        }
    }

}
