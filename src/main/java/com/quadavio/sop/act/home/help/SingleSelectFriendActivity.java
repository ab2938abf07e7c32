/*
 * Screen for picking one friend. It loads the friend list in the background and lets the user
 * filter it by search text or jump to it by letter, then returns the chosen user to the caller.
 * Its package-private fields are shared state that the separate listener and callback classes read
 * and write directly. onCreate must run initViews before initListeners and loadFriends, because
 * both use the views, adapter and dialog that initViews creates.
 */
package com.quadavio.sop.act.home.help;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.contact.select.ContactSelectAdapter;
import com.quadavio.sop.dialog.LoadingDialog;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.model.mgs.SortModel;
import com.quadavio.sop.network.friend.FriendRequest;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.sop.widget.SideBar;

import java.util.ArrayList;

public class SingleSelectFriendActivity extends ThemeActivity {

    ListView listView;
    EditText searchEditText;
    ImageView clearButton;
    private SideBar sideBar;
    private TextView dialogText;

    /**
     * The unfiltered friend list. The adapter may show search results instead, but this list stays
     * the source for searches and for restoring the list when the search is cleared.
     */
    ArrayList<SortModel> friends;
    ContactSelectAdapter friendAdapter;
    LoadingDialog friendLoadingDialog;
    /**
     * User preselected by the caller through the "user_item" extra. It may be null, and then
     * nothing is preselected after loading.
     */
    UserItem selectedUser;
    /**
     * Read from the "has_self" extra with a default of 0, and passed unchanged to the friend list
     * request.
     */
    private int hasSelf;
    /**
     * Set in onDestroy. Both result callbacks return it from isCancelled.
     */
    boolean destroyed;

    private ContactSelectAdapter.OnItemSelectListener itemSelectListener = new FriendSelectListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_friend);

        initViews();
        initListeners();
        loadFriends();
    }

    private void initViews() {
        setTopTitle("选择好友");

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        clearButton = (ImageView) findViewById(R.id.ivClearText);
        searchEditText = (EditText) findViewById(R.id.et_search);
        listView = (ListView) findViewById(R.id.lv_contacts);

        friends = new ArrayList<>();
        friendAdapter = new ContactSelectAdapter(friends);
        listView.setAdapter(friendAdapter);

        hasSelf = getIntent().getIntExtra("has_self", 0);
        selectedUser = (UserItem) getIntent().getSerializableExtra("user_item");
        friendLoadingDialog = new LoadingDialog(this);
    }

    private void initListeners() {
        listView.setOnTouchListener(new TouchHideKeyboardListener(this));
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener(this));
        friendAdapter.setListener(itemSelectListener);
        findViewById(R.id.btn_confirm).setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Dismisses a loading dialog that is still showing, so it is not left attached to the
        // destroyed window.
        if (friendLoadingDialog.isShowing()) {
            friendLoadingDialog.dismiss();
        }
    }

    private void loadFriends() {
        if (!friendLoadingDialog.isShowing()) {
            friendLoadingDialog.show();
        }
        // The result goes to loadCallback, which fills friends and dismisses the dialog on both
        // success and error.
        FriendRequest.friendList(2, 0, hasSelf).setCallback(loadCallback).execute();
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so this is already
     * set when loadFriends uses it, even though it is declared below that method.
     */
    private WeakCallbackTask.ResultCallback<ArrayList<SortModel>> loadCallback = new FriendListCallback(this);

    void searchFriends(String keyword) {
        // Each call gets its own callback that holds the keyword, so a reply can be compared with
        // the current box text and dropped if it is stale.
        FriendRequest.search(friends, keyword).setCallback(new SearchResultCallback(this, keyword)).execute();
    }
}
