/*
 * Runs a search screen with a text field and a search button that perform the same action. The
 * typed text is first passed to AdManager.unlockDownload. If that returns true and the fragment
 * has an activity, a Refresh_UI broadcast with showtype 2 is sent; otherwise SearchResultActivity
 * is opened with the text as the "word" extra. setViewText fills the hint and the button label
 * from string resources.
 */
package com.prinolix.vodcy.ui.x.Sharpi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.BaseFragment;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.ui.activity.HomeActivity;
import com.prinolix.vodcy.util.ResourceUtils;

public class SearchFragment2 extends BaseFragment {
    @BindView(R.id.dgmJ) EditText ed_text;

    @BindView(R.id.dhYh) TextView tv_search;


    private void initView() {
        // Only IME_ACTION_SEARCH triggers the action, but true is returned for every action, so
        // the editor treats all of them as handled.
        ed_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // unlockDownload runs before getActivity is checked, so the else branch is
                    // taken whenever it returns false or getActivity() is null.
                    if (AdManager.getInstance().unlockDownload(v.getText().toString())&&getActivity()!=null){
                        Intent intent=new Intent();
                        intent.setAction(HomeActivity.Refresh_UI);
                        // The broadcast carries only the action and showtype 2, without the search
                        // text.
                        intent.putExtra("showtype",2);
                        getActivity().sendBroadcast(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                        intent.putExtra("word", v.getText().toString());
                        getActivity().startActivity(intent);
                    }
                }
                return true;
            }
        });
        // Repeats the editor listener's logic, but reads the text from ed_text itself instead of
        // from the action's source view.
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdManager.getInstance().unlockDownload(ed_text.getText().toString())&&getActivity()!=null){
                    Intent intent=new Intent();
                    intent.setAction(HomeActivity.Refresh_UI);
                    intent.putExtra("showtype",2);
                    getActivity().sendBroadcast(intent);
                }else {
                    Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                    intent.putExtra("word", ed_text.getText().toString());
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * No arguments bundle is set, so the fragment carries no state from its creator.
     */
    public static SearchFragment2 newInstance() {
        return new SearchFragment2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.l8attributed_atlanta;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs the bound ed_text and tv_search, so it runs here once the fragment's view
        // exists.
        initView();
    }

    @Override
    protected void setViewText() {
        ed_text.setHint(ResourceUtils.getString(R.string.MSearch_code_here_for_more));
        tv_search.setText(ResourceUtils.getString(R.string.MSearch));
    }
}
