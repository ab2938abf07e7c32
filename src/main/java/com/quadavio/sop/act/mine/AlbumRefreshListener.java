/*
 * Pull-to-refresh handler for MineAlbum's grid: pulling down reloads from page 1, and pulling up
 * advances the album's pageNumber and loads that page.
 */
package com.quadavio.sop.act.mine;

import android.widget.GridView;

import com.quadavio.sop.widget.pulltorefresh.PullToRefreshBase;

class AlbumRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final MineAlbum album;

    AlbumRefreshListener(MineAlbum mineAlbum) {
        super();
        this.album = mineAlbum;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        album.pageNumber = 1;
        album.loadPhotos();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Incremented before loadPhotos is called, so from page 2 the next request is for page 3.
        album.pageNumber++;
        album.loadPhotos();
    }
}
