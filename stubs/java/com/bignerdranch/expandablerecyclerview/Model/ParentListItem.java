// Stand-in for ParentListItem of com.bignerdranch.android:expandablerecyclerview (served 2.1.1 needs the old support RecyclerView).
package com.bignerdranch.expandablerecyclerview.Model;

import java.util.List;

/** A row that holds child rows shown below it while it is expanded. */
public interface ParentListItem {
    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
