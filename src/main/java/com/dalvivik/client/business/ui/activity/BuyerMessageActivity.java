/*
 * Displays the buyer's message, passed in as the mBuyerMessage extra, in a single text view under
 * a fixed title.
 */
package com.dalvivik.client.business.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.dalvivik.client.business.R;

import org.androidannotations.annotations.AfterExtras;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_buyermessage)
public class BuyerMessageActivity extends BaseActivity{

    @ViewById
    TextView tv_buyer_message;

    @Extra
    String mBuyerMessage;

    @AfterExtras
    void selfLogic(){

    }


    @AfterViews
    void refreshUI(){
        // An empty or null message leaves the layout's default text in place.
        if(!TextUtils.isEmpty(mBuyerMessage)){
            tv_buyer_message.setText(mBuyerMessage);
        }
    }
    @Override
    protected void initPresenter() {

    }

    @Override
    String getTopBarTitle() {
        return getResources().getString(R.string.buyer_message);
    }
}
