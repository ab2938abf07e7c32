/*
 * Mutable holder for paging figures (a total, a page number and a page size), exposed through
 * plain getters and setters with no checks.
 */
package com.quadavio.sop.act.home.seller;

public class PageState {
    /**
     * All three fields are package-visible and start at 0 until set.
     */
    int total;
    int pageNo;
    int pageSize;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int page) {
        pageNo = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int totalPages) {
        total = totalPages;
    }
}
