/*
 * Lists the family members of the logged-in user on a plain text list. When the page is created it
 * binds an ArrayAdapter to the list and, only if a user is logged in, asks the server for that
 * user's family list. Each member's email is appended to the adapter in server order, and parse
 * errors or request failures end up as toasts.
 */
package com.prinolix.vodcy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.api.ApiCallback;
import com.prinolix.vodcy.api.ApiRequests;
import com.prinolix.vodcy.base.BaseActivity;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Family plan page: lists the emails of the logged-in user's family members.
 */
public class BrowseActivity extends BaseActivity {

    private ArrayAdapter<String> adapter;

    /**
     * The page is the same for every source.
     */
    public static void startActivity(Activity activity, int source) {
        // The source argument is not put into the intent.
        activity.startActivity(new Intent(activity, BrowseActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built and attached before the request starts, so the callback always has
        // it to fill.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.family_list)).setAdapter(adapter);
        // The family request needs a user; without one the list stays empty.
        if (UserSession.isLoggedIn()) {
            loadMembers();
        }
    }

    /**
     * The server answers data as an array of {"email": "..."}.
     */
    private void loadMembers() {
        ApiRequests.getFamilyList(UserSession.getUid(), new ApiCallback() {
            @Override
            public void onSuccess(int code, String body) {
                try {
                    // getJSONArray throws if "data" is missing or is not an array; the catch then
                    // toasts the parser's message and the list keeps whatever was added before the
                    // error.
                    JSONArray members = new JSONObject(body).getJSONArray("data");
                    for (int i = 0; i < members.length(); i++) {
                        // optString yields "" when a member has no "email", so such a member shows
                        // as a blank row rather than stopping the loop; ArrayAdapter.add refreshes
                        // the list by default.
                        adapter.add(members.getJSONObject(i).optString("email"));
                    }
                } catch (JSONException e) {
                    ToastUtils.show(e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed request leaves the list empty and only shows the message.
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_family;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }
}
