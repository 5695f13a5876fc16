/*
 * Binds approval list rows: each row shows a terminal's full name, login name and address, plus an
 * icon for its approval status. Items in the inherited data list, which starts empty, must be
 * ApprovalListModel objects or the cast in getBaseView fails. Binding also writes back to each
 * item, recording whether it has already been decided.
 */
package com.dalvivik.client.business.adapter.allow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.adapter.BaseListAdapter;
import com.dalvivik.client.business.data.bean.ApprovalListResponse;
import com.dalvivik.client.business.utils.ViewHolder;

import java.util.ArrayList;

public class AllowListAdapter extends BaseListAdapter {

    private static final String TAG = AllowListAdapter.class.getSimpleName();
    private Context context;

    public AllowListAdapter(Context context) {
        this.context = context;
        data = new ArrayList();
    }

    @Override
    public View getBaseView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; every field is set again below, so values from a
        // previous item don't stay visible.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_wait_allow, null);
        }

        LinearLayout ll_head = ViewHolder.get(convertView,R.id.ll_head);
        TextView tv_shop_name = ViewHolder.get(convertView, R.id.tv_shop_name);
        TextView tv_approve_person = ViewHolder.get(convertView, R.id.tv_approve_person);
        TextView tv_shop_desc = ViewHolder.get(convertView, R.id.tv_shop_desc);
        ImageView iv_pass_hint = ViewHolder.get(convertView, R.id.iv_pass_hint);

        ApprovalListResponse.ApprovalListModel bean = (ApprovalListResponse.ApprovalListModel) data.get(position);
        tv_shop_name.setText(bean.getTerminalFullName());
        tv_approve_person.setText(bean.getTerminalLoginName());
        tv_shop_desc.setText(bean.getTerminalFullAddr());
        iv_pass_hint.setVisibility(View.VISIBLE);
        // Status "1" shows the pass icon and "2" the refuse icon, and both mark the item as
        // decided. Any other status hides the icon and marks it undecided. The status must be
        // non-null.
        if (bean.getApprovalStatus().equals("1")) {
            iv_pass_hint.setImageResource(R.mipmap.ic_pass_hint);
            bean.setAllow(true);
        } else if (bean.getApprovalStatus().equals("2")) {
            iv_pass_hint.setImageResource(R.mipmap.ic_shop_refuse);
            bean.setAllow(true);
        } else {
            iv_pass_hint.setVisibility(View.GONE);
            bean.setAllow(false);
        }

        // Only the first row shows the header block.
        ll_head.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
